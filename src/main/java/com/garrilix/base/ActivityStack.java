/*
 * Keeps a process-wide, static stack of open activities, created together with the single instance
 * on the first getInstance call. pushActivity adds to the top, currentActivity peeks at the newest
 * entry, popActivity removes only the top entry, and the finish methods both remove an activity
 * and call finish on it.
 */
package com.garrilix.base;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
	private static Stack<Activity> activityStack;

	private static ActivityStack instance;

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
			activityStack = new Stack<Activity>();
		}
		return instance;
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	public void pushActivity(Activity activity) {
		if (activity != null) {
			activityStack.add(activity);
		}
	}

	public Activity currentActivity() {
		return activityStack.size() > 0? activityStack.peek() : null;
	}

	public void finishAll() {
		while (activityStack.size() > 0) {
			// Popping first means the remove inside finishActivity finds nothing, so each activity
			// is finished once and the loop ends when the stack is empty.
			Activity activity = activityStack.pop();
			finishActivity(activity);
		}
	}

	public void popActivity(Activity activity) {
		if (activityStack.size() > 0 && activityStack.peek() == activity) {
			activityStack.remove(activity);
		}
	}

	public void finishActivityOfClass(Class<?> mClass){
		Activity temp = null;
		for (Activity activity:activityStack){
			if (activity.getClass().equals(mClass)){
				temp = activity;
				break;
			}
		}
		if (temp != null){
			finishActivity(temp);
		}
	}
}
