package com.quasator.prank.ultimate;

import android.graphics.Color;

/**
 * Each entry uses one raw sound both as its selected sound and as its only fight sound, so
 * playFightSound always plays index 0 and never re-draws. An entry's image and icon are the same
 * drawable. The background is opaque black for every entry. Names are
 * not unique: "broken1" and "broken2" each appear twice, and sounds such as crash3, broken5,
 * broken8, broken9, broken10 and glass1 are shared by several entries. Entries should therefore be
 * told apart by array position, not by name or sound. All entries are built once, when the class
 * is initialised. Builder.create hands back the same object it filled, so each element is a
 * distinct QuasaTor with its own random generator and repeat counters. Reordering or inserting
 * entries shifts the position of every later entry in the array.
 */
public class QuasaTorData {
	public static QuasaTor[] weapons = {
		new QuasaTor.Builder()
           .setWeaponName("broken11")
        	.setImgRes(R.drawable.image11)
        	.setIconResId(R.drawable.image11)
           .setSelectedSound(R.raw.broken9)
        	.setFightSounds(
        			 new int[] { R.raw.broken9 }
             )
          .setBackgroundColor(Color.BLACK)
        	.create(), 

		   new QuasaTor.Builder()
           .setWeaponName("broken19")
        	.setImgRes(R.drawable.image19)
        	.setIconResId(R.drawable.image19)
           .setSelectedSound(R.raw.broken10)
        	.setFightSounds(
        			 new int[] { R.raw.broken10 }
             )
          .setBackgroundColor(Color.BLACK)
        	.create(),
        	
		new QuasaTor.Builder()
           .setWeaponName("broken9")
        	.setImgRes(R.drawable.image09)
        	.setIconResId(R.drawable.image09)
           .setSelectedSound(R.raw.broken8)
        	.setFightSounds(
        			 new int[] { R.raw.broken8 }
             )
          .setBackgroundColor(Color.BLACK)
        	.create(), 
        	
		new QuasaTor.Builder()
           .setWeaponName("broken4")
        	.setImgRes(R.drawable.image04)
        	.setIconResId(R.drawable.image04)
           .setSelectedSound(R.raw.broken5)
        	.setFightSounds(
        			 new int[] { R.raw.broken5 }
             )
          .setBackgroundColor(Color.BLACK)
        	.create(), 
        	
		new QuasaTor.Builder()
           .setWeaponName("broken2")
        	.setImgRes(R.drawable.image06)
        	.setIconResId(R.drawable.image06)
           .setSelectedSound(R.raw.glass1)
        	.setFightSounds(
        			 new int[] { R.raw.glass1 }
             )
          .setBackgroundColor(Color.BLACK)
        	.create(), 
        	
		new QuasaTor.Builder()
           .setWeaponName("broken13")
        	.setImgRes(R.drawable.image13)
        	.setIconResId(R.drawable.image13)
           .setSelectedSound(R.raw.crash3)
        	.setFightSounds(
        			 new int[] { R.raw.crash3 }
             )
          .setBackgroundColor(Color.BLACK)
        	.create(),     	

		new QuasaTor.Builder()
           .setWeaponName("broken14")
        	.setImgRes(R.drawable.image14)
        	.setIconResId(R.drawable.image14)
           .setSelectedSound(R.raw.crash3)
        	.setFightSounds(
        			 new int[] { R.raw.crash3 }
             )
          .setBackgroundColor(Color.BLACK)
        	.create(),
        	
		new QuasaTor.Builder()
           .setWeaponName("broken1")
        	.setImgRes(R.drawable.image01)
        	.setIconResId(R.drawable.image01)
           .setSelectedSound(R.raw.broken1)
        	.setFightSounds(
        			 new int[] { R.raw.broken1 }
             )
          .setBackgroundColor(Color.BLACK)
        	.create(), 
        	
		new QuasaTor.Builder()
           .setWeaponName("broken1")
        	.setImgRes(R.drawable.image08)
        	.setIconResId(R.drawable.image08)
           .setSelectedSound(R.raw.crash2)
        	.setFightSounds(
        			 new int[] { R.raw.crash2 }
             )
          .setBackgroundColor(Color.BLACK)
        	.create(),
           	
		new QuasaTor.Builder()
           .setWeaponName("broken12")
        	.setImgRes(R.drawable.image12)
        	.setIconResId(R.drawable.image12)
           .setSelectedSound(R.raw.broken10)
        	.setFightSounds(
        			 new int[] { R.raw.broken10 }
             )
          .setBackgroundColor(Color.BLACK)
        	.create(),
        	
		new QuasaTor.Builder()
           .setWeaponName("broken16")
        	.setImgRes(R.drawable.image16)
        	.setIconResId(R.drawable.image16)
           .setSelectedSound(R.raw.broken5)
        	.setFightSounds(
        			 new int[] { R.raw.broken5}
             )
          .setBackgroundColor(Color.BLACK)
        	.create(),
        	
		new QuasaTor.Builder()
           .setWeaponName("broken17")
        	.setImgRes(R.drawable.image17)
        	.setIconResId(R.drawable.image17)
           .setSelectedSound(R.raw.broken9)
        	.setFightSounds(
        			 new int[] { R.raw.broken9 }
             )
          .setBackgroundColor(Color.BLACK)
        	.create(), 
        	
		new QuasaTor.Builder()
           .setWeaponName("broken18")
        	.setImgRes(R.drawable.image18)
        	.setIconResId(R.drawable.image18)
           .setSelectedSound(R.raw.glass1)
        	.setFightSounds(
        			 new int[] { R.raw.glass1 }
             )
          .setBackgroundColor(Color.BLACK)
        	.create(), 
        	
		new QuasaTor.Builder()
           .setWeaponName("broken2")
        	.setImgRes(R.drawable.image10)
        	.setIconResId(R.drawable.image10)
           .setSelectedSound(R.raw.breaking_glass)
        	.setFightSounds(
        			 new int[] { R.raw.breaking_glass }
             )
          .setBackgroundColor(Color.BLACK)
        	.create(), 
        	
		new QuasaTor.Builder()
           .setWeaponName("broken20")
        	.setImgRes(R.drawable.image20)
        	.setIconResId(R.drawable.image20)
           .setSelectedSound(R.raw.broken8)
        	.setFightSounds(
        			 new int[] { R.raw.broken8 }
             )
          .setBackgroundColor(Color.BLACK)
        	.create(),  	
	}; 
}
