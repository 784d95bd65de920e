/*
 * Posts a new UserUpDataEvent on the default EventBus each time it runs.
 */
package unnamed;

import com.garrilix.mvp.data.bean.UserUpDataEvent;

import org.greenrobot.eventbus.EventBus;

class UserUpdateEventPoster extends NamedRunnable  {

    final EventOwner owner;

    UserUpdateEventPoster(EventOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new UserUpDataEvent());
    }
}
