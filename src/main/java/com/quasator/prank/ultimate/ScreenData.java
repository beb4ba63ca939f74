/*
 * Static table of the eight grid entries that Main shows, built with Screen.Builder; each entry's
 * array position is the index that selectWeapon acts on.
 */
package com.quasator.prank.ultimate;

import android.graphics.Color;

public class ScreenData {
	/**
	 * Keep this order in step with selectWeapon: tap-to-break, shake-to-break, shock, fire,
	 * boxing, share, review, more apps. Entries without setFightSounds leave mFSound null, and
	 * entries without setIconResId or setAnimId keep those fields at 0.
	 */
	public static Screen[] weapons = {
		new Screen.Builder().setWeaponName("点屏幕碎")
		.setImgRes(R.drawable.icon_3)
		.setFightSounds(new int[]{R.raw.broken4})
		.setBackgroundColor(Color.BLACK).create(),
		
		new Screen.Builder().setWeaponName("摇手机碎")
		.setImgRes(R.drawable.icon_2)
		.setFightSounds(new int[]{R.raw.broken4})
		.setBackgroundColor(Color.BLACK).create(),
		
		new Screen.Builder().setWeaponName("电击")
		.setImgRes(R.drawable.icon_1)
		.setIconResId(R.drawable.icon_1)
		.setBackgroundColor(Color.BLACK).create(),
		
		new Screen.Builder().setWeaponName("火烧")
		.setImgRes(R.drawable.icon_4)
		.setIconResId(R.drawable.fire0)
		.setFightSounds(new int[]{R.raw.firesound})
		.setAnimId(R.drawable.ani_1)
		.setBackgroundColor(Color.BLACK).create(),
		
		new Screen.Builder().setWeaponName("拳击")
		.setImgRes(R.drawable.icon_5)
		.setFightSounds(new int[]{R.raw.crash})
		.setAnimId(R.drawable.ani_3)
		.setBackgroundColor(Color.BLACK).create(),
		
		new Screen.Builder().setWeaponName("分享")
		.setImgRes(R.drawable.icon_8)
		.setIconResId(R.drawable.icon_8)
		.setBackgroundColor(Color.BLACK).create(),
		
		new Screen.Builder().setWeaponName("评论")
		.setImgRes(R.drawable.icon_7)
		.setIconResId(R.drawable.icon_7)
		.setBackgroundColor(Color.BLACK).create(),
		
		new Screen.Builder().setWeaponName("更多")
		.setImgRes(R.drawable.icon_6)
		.setBackgroundColor(Color.BLACK).create()
	};
}
