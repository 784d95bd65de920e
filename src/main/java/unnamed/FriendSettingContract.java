/*
 * Declares the friend settings screen. The view shows friend info, the remark, fence and delete
 * results, failures with code and message, a dialog and messages. The abstract Presenter mirrors
 * BasePresenter's view and model into mView and mModel and lists the actions.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.garrilix.mvp.data.bean.FriendInfo;

/**
 * Friend settings contract.
 */
public interface FriendSettingContract {

    interface FriendSettingView extends BaseView {
        void showFriendInfo(FriendInfo friendInfo);

        void showDialog(String msg);

        void hideDialog();

        void addNearFenceSuccess();

        void deleteNearFenceSuccess();

        void loadFailed(int code, String msg);

        void deleteFriendSuccess();

        void showEditSuccess(String remark);

        void showMsg(String msg);
    }

    /**
     * The friend settings presenter reads the view and model as mView and mModel; they are kept
     * the same as view and model.
     */
    abstract class Presenter<M, V> extends BasePresenter<M, V> {
        protected M mModel;
        protected V mView;

        @Override
        public void attach(V view, M model) {
            // super.attach runs first, then the mirrors are set to the same objects; anything that
            // changes view or model without going through attach or detach leaves the mirrors out
            // of step.
            super.attach(view, model);
            mView = view;
            mModel = model;
        }

        @Override
        public void detach() {
            super.detach();
            // Cleared with the base fields, so code using mView must null-check it just as code
            // using view does.
            mView = null;
            mModel = null;
        }

        public abstract void onCreate(Intent intent, Bundle savedInstanceState);

        public abstract void updateRemark(String fid, String remark);

        public abstract void loadFriendSetting(String fid);

        public abstract void deleteNearbyFence(String fid, String type);

        public abstract void addNearbyFence(String fid, String distance);

        public abstract void deleteFriend(String fid);
    }
}
