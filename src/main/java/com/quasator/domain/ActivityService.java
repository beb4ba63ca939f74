/*
 * Keeps a static list of activities registered through the one shared instance, so they can all be
 * finished in one call.
 */
package com.quasator.domain;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：管理程序的Activity服务类。 负责监视 记录和管理 所有创建的Activity。
 * 可以方便的实现所有Activity退出。
 */
public class ActivityService {
	//饿汉式单例
	public static ActivityService actService = new ActivityService();

	private static List<Activity> activityList = new ArrayList<Activity>();

	private ActivityService() {
	}
	
	public static ActivityService getInstance() {
		return actService;
	}
	
	public void addActivityToList(Activity act) {
		activityList.add(act);
	}

	
	public void removeAllActivity() {
		// 退出所有activity
		for (Activity act : ActivityService.activityList) {
			try {
				act.finish();
			} catch (Exception e) {
			}
		}
		// Emptying the list stops finished activities from being kept or finished again.
		activityList.clear();
	}

}
