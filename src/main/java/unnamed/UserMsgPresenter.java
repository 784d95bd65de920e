/*
 * Both requests go through MsgCallback. It registers each subscription with addDisposable and
 * handles an error by hiding the dialog and showing the message. handleResult sends the chosen
 * status for one friend id, then calls refresh so the answered item reloads with its new state.
 * parseMessages turns the untyped answer into a mixed list of FriendAdd and FriendResult objects,
 * which showMsgList receives.
 */
package unnamed;

import com.garrilix.mvp.data.bean.FriendAdd;
import com.garrilix.mvp.data.bean.FriendResult;
import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;
import com.garrilix.network.HttpSubscriber;
import com.garrilix.utils.UidManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Message centre: loads the messages (Users/message) and answers friend invites
 * (Users/doFriendInvite). Items of type "1" are invites to the user, type "2" answers to the
 * user's own invites.
 */
public class UserMsgPresenter extends UserContract.UserPresenter {

    @Override
    public void refresh() {
        if (model == null) {
            return;
        }
        model.fetchMessages("10000", UidManager.getInstance().getUid())
                .subscribe(new HttpSubscriber<Object>(new MsgCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        if (view != null) {
                            view.showMsgList(parseMessages(data));
                        }
                    }
                }));
    }

    @Override
    public void handleResult(String fid, String status) {
        if (model == null) {
            return;
        }
        view.showDialog("正在处理...");
        model.respondFriendInvite("10000", UidManager.getInstance().getUid(), fid, status)
                .subscribe(new HttpSubscriber<Object>(new MsgCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        if (view != null) {
                            view.hideDialog();
                            // Only status "1" is reported as accepted; every other value is
                            // reported as declined.
                            view.showMsg("1".equals(status) ? "已同意好友申请" : "已拒绝好友申请");
                            // The reload happens only while the view is attached, because it sits
                            // inside the null check.
                            refresh();
                        }
                    }
                }));
    }

    private List<Object> parseMessages(Object data) {
        List<Object> list = new ArrayList<>();
        Gson gson = new Gson();
        // The answer arrives as a plain Object, so it is turned back into a JSON tree and each
        // element is sorted by its type field.
        JsonElement tree = gson.toJsonTree(data);
        // Anything that is not a JSON array, including null data (which becomes JsonNull), yields
        // an empty list instead of an error.
        if (tree == null || !tree.isJsonArray()) {
            return list;
        }
        for (JsonElement item : tree.getAsJsonArray()) {
            JsonObject object = item.getAsJsonObject();
            // A missing type reads as empty. That item, like any item whose type is neither "1"
            // nor "2", is dropped. For example, types 1, 3, 2 give a list of two: a FriendAdd and
            // a FriendResult.
            String type = object.has("type") ? object.get("type").getAsString() : "";
            if ("1".equals(type)) {
                list.add(gson.fromJson(item, FriendAdd.class));
            } else if ("2".equals(type)) {
                list.add(gson.fromJson(item, FriendResult.class));
            }
        }
        return list;
    }

    private abstract class MsgCallback<T> implements ApiCallback<T> {
        @Override
        public void onSubscribe(Disposable disposable) {
            addDisposable(disposable);
        }

        @Override
        public void onError(HttpErrorException e) {
            if (view != null) {
                view.hideDialog();
                view.showMsg(e.getMessage());
            }
        }
    }
}
