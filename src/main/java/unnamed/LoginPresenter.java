/*
 * Validates login input, shows progress and error messages on the view, and calls the model for
 * login and SMS codes, subscribing callbacks through HttpSubscriber. init must run first so the
 * fid and device token are loaded.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garrilix.network.HttpSubscriber;
import com.garrilix.utils.LogUtil;
import com.orhanobut.hawk.Hawk;

public class LoginPresenter extends LoginContract.Presenter {
   private String fid = "";
   private String deviceToken = "";

   /**
    * Only the length is checked: exactly 11 characters passes, so a 10-character entry shows the
    * 11-digit message and fails.
    */
   private boolean isPhoneValid(String phoneNum) {
      if (phoneNum != null && !TextUtils.isEmpty(phoneNum)) {
         if (phoneNum.length() != 11) {
            view.showMsg("请输入11位电话号码");
            return false;
         } else {
            return true;
         }
      } else {
         view.showMsg("请输入电话号码");
         return false;
      }
   }

   private boolean isCodeValid(String code) {
      if (code != null && !TextUtils.isEmpty(code)) {
         return true;
      } else {
         view.showMsg("请输入验证码");
         return false;
      }
   }

   @Override
   public void init(Intent intent, Bundle savedInstanceState) {
      // fid keeps its empty default when the extra is missing or empty; the device token defaults
      // to empty when none is stored.
      String tempFid = intent.getStringExtra("KEY_FID");
      this.deviceToken = Hawk.get("KEY_DEVICE_TOKEN", "");
      if (!TextUtils.isEmpty(tempFid)) {
         this.fid = tempFid;
      }

      LogUtil.logDebug("UserLoginPresenter", "fid = " + this.fid);
   }

   @Override
   public void login(String phoneNum, String code) {
      // The checks short-circuit, so a bad phone shows only its own message; with no model nothing
      // happens and no dialog shows.
      if (this.isPhoneValid(phoneNum) && this.isCodeValid(code) && this.model != null) {
         this.view.showDialog("正在登录...");
         this.model.loginWithCode(phoneNum, code, this.fid, this.deviceToken)
                 .subscribe(new HttpSubscriber(new LoginCallback(this)));
      }

   }

   public void requestSmsCode(String phoneNum) {
      if (this.isPhoneValid(phoneNum) && this.model != null) {
         this.view.showDialog("正在获取验证码");
         this.model.sendCode(phoneNum).subscribe(new HttpSubscriber(new SmsCodeCallback(this)));
      }

   }
}
