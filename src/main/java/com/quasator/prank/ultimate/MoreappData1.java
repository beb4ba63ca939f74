/*
 * Lists two promoted apps in prompt order; each gives a store id as its name, a package to check
 * as its uri, and dialog text.
 */
package com.quasator.prank.ultimate;

public class MoreappData1 {

    public static More[] mores = {
        new More.Builder().setWeaponName("49529").setImgRes(R.drawable.gunsimulator)
        .setDis("枪射击模拟,50多种不同的枪供你选择, 现在链接并下载它吗? ").setUri("com.guns.weapons.guns.simulator").create(),
        new More.Builder().setWeaponName("48428").setImgRes(R.drawable.new2048)
        .setDis("有趣和上瘾的新2048益智拼图游戏, 三种新模式等你挑战,  现在链接并下载它吗? ").setUri("com.leogame.new2048").create(),
        
    };
}
