/*
 * Shows a full-screen view that stamps the selected crack image at every tap, vibrating and
 * playing that image's sound, and resets when the device is shaken or Back is pressed. A shake or
 * Back also hands off to an interstitial ad whose callbacks start Main and finish this activity.
 * Touch handling, drawing, the sensor callback and the picker dialog all share the fields i, m,
 * flag and position and the point arrays, so they must stay consistent with each other. onCreate
 * registers the accelerometer and preloads three ad networks. onResume and onPause pair the wake
 * lock with the sensor registration.
 */
package com.quasator.prank.ultimate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClosed;
import com.quasator.prank.ultimate.util.ALog;
import com.quasator.prank.ultimate.util.SoundPlayer;
import com.quasator.prank.ultimate.util.WakeLocker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class broken extends Activity implements SensorEventListener {

    private static final String TAG = "broken";
    /**
     * 0 after a fresh tap, which tells onDraw to vibrate and play the sound; delbmp sets it to 1
     * so that later redraws only draw the remaining images.
     */
    public int flag = 0;
    Button rate, exit, share, moreapp;
    Interstitial interstitial_Ad;
    ImageView logo_promo;
    private int prot;
    AlertDialog alertDialog;
    private SharedPreferences sp;
    public int FlagAD = 0;
    Context mcontext;
    private int k = 0;
    /**
     * Index of the last tap point removed. onDraw draws points m+1 through i, so raising m drops
     * the oldest image first.
     */
    private int m = 0;
    /**
     * Counts picks in the grid dialog; its parity decides whether a pick shows an ad or reloads
     * the ads.
     */
    private int mcount = 0;
    private Toast pressBackToast;
    private static final long mBackPressThreshold = 3500;
    private long mLastBackPress;
    /**
     * Static, so it is created when the class is initialised and is shared by every instance;
     * admobAD posts its ad runnable here.
     */
    public static Handler handler2 = new Handler();
    private MediaPlayer mediaPlayer01;
    private Vibrator vibrator = null;
    private int sdkVersion;
    private Vibrator mVbr;
    private SensorManager mSensorMgr;
    private Sensor mSensor;
    private WakeLocker mWakeLocker;
    private SharedPreferences mPrefs;
    private Timer timer;
    public AudioManager audiomanage;
    public SeekBar soundBar;
    private int maxVolume;
    /**
     * Holds the low-pass gravity estimate kept by clearOnShake; clearOnShakeSpeed overwrites the
     * same fields with raw readings.
     */
    private float x, y, z;
    private int currentVolume;
    /**
     * Index into QuasaTorData.weapons for the image and sounds onDraw uses. It is set at random in
     * onCreate and by a grid pick.
     */
    private int position = 0;
    /**
     * Index of the latest tap point. 0 means no taps, since the first tap is stored at slot 1.
     * Back, a shake, exit and a grid pick reset it.
     */
    private int i = 0;
    Dialog dialog;
    /**
     * Raw tap coordinates by tap index. The view constructor seeds slot 0, but no draw loop reads
     * it, because the loops start at m+1, which is at least 1.
     */
    private float[] mx = new float[5000];
    private float[] my = new float[5000];
    /**
     * Top-left drawing positions, derived in onDraw from mx and my by subtracting half the bitmap
     * size.
     */
    private float mX[] = new float[5000];
    private float mY[] = new float[5000];
    private QuasaTor mWeapon;
    private SoundPlayer mSPlayer;
    private MediaPlayer mPlayer;
    View mDecorView;
    /**
     * Sampling state for clearOnShakeSpeed: the time of the previous accepted sample, with its
     * three axis readings kept in last_x, last_y and last_z.
     */
    private long lastUpdate;
    /**
     * Time of the last shake that clearOnShake acted on. It starts at 0, so the first strong
     * enough jolt always passes the time gate.
     */
    private long lastTime;
    private float last_x;
    private float last_y;
    private float last_z;
    /**
     * Compared with the scaled speed in clearOnShakeSpeed. The test is strictly greater, so a
     * speed of exactly 600 does not trigger.
     */
    private static final int SHAKE_THRESHOLD = 600;
    /**
     * Minimum gap in milliseconds between samples taken by clearOnShakeSpeed. Readings that arrive
     * sooner are skipped without updating last_x, last_y or last_z.
     */
    private static final int SHAKE_DURATION_THRESHOLD = 200;
    /**
     * Magnitude, in m/s², of the acceleration left after removing the gravity estimate;
     * clearOnShake needs at least this much before it acts.
     */
    private static final float EraseAccelerationThreshold = 22;
    /**
     * Minimum milliseconds between two triggers in clearOnShake, so one vigorous shake cannot fire
     * repeatedly.
     */
    private static final float AccelerationTimeThreshold = 400;
    More mMoreapp;
    private Random random;
    boolean isDebug = false;
    /**
     * Set by a grid pick so that the next onDraw calls clear once and then resets it.
     */
    boolean isActive = false;
    private StartAppAd startAppAd = new StartAppAd(this);
    private InterstitialAd interstitial = null;
    /**
     * Created in delbmp on the thread that calls it. The Timer thread sends messages here instead
     * of touching the view itself.
     */
    Handler mhandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mcontext = this;
        // Loads AsyncTask on this thread before any other code uses it; any failure is swallowed.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }
        super.onCreate(savedInstanceState);

        mDecorView = getWindow().getDecorView();
        mDecorView.setDrawingCacheEnabled(true);
        mDecorView.buildDrawingCache();
        mDecorView.getDrawingCache();
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(new TestMotionView(this));
        // Build.VERSION.SDK is the API level as a string, so it is parsed to an int.
        sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        Log.d("sdkVersion", Build.VERSION.SDK);
        // prot receives the stored PROMT value, or 0 when the key was never written.
        sp = getSharedPreferences("daguanka", Activity.MODE_PRIVATE);
        prot = sp.getInt("PROMT", 0);
        mVbr = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        mWakeLocker = new WakeLocker(this, getClass().getName());
        mSensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
        // getDefaultSensor returns null on a device without an accelerometer; clearOnShake compares
        // against this field, so no event would ever match.
        mSensor = mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is registered here and again in onResume; onPause unregisters every
        // sensor for this listener.
        mSensorMgr.registerListener(this, mSensor,
                SensorManager.SENSOR_DELAY_GAME);
        mSPlayer = new SoundPlayer(this);
        sp = getSharedPreferences("daguanka", Activity.MODE_PRIVATE);
        random = new Random();
        // Range 0..14, used to index QuasaTorData.weapons in onDraw, so that array needs at
        // least 15 entries.
        position = random.nextInt(15);
        // The appnext interstitial is loaded now so that a later even-numbered grid pick can show
        // it at once if isAdLoaded reports it ready.
        interstitial_Ad = new Interstitial(broken.this, "xxx");
        interstitial_Ad.loadAd();
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            public void onAdClosed() {


            }

        });


        // The Google interstitial used by admobAD. Its onAdClosed below is what moves on to Main
        // after a shake, Back or an even-numbered pick.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {


            }

            public void onAdFailedToLoad(int errorCode) {


            }

            @Override
            public void onAdClosed() {
                // Closing the ad leaves this screen: Main is started and this activity is
                // finished, which discards all drawn cracks.
                Intent myIntent = new Intent();
                myIntent.setClass(broken.this, Main.class);
                broken.this.startActivity(myIntent);
                broken.this.finish();
            }

        });

        // Built once with the application context; it is only created here, not shown.
        pressBackToast = Toast.makeText(getApplicationContext(),
                R.string.press_back_again_to_exit, Toast.LENGTH_LONG);


    }

    /**
     * Canvas view that renders the tap points. It reads and writes the outer activity's fields
     * directly, so a new instance made by clearscreen starts with whatever counters the activity
     * already holds.
     */
    public class TestMotionView extends View {

        private int mAction;
        private Paint mPaint = new Paint();

        /**
         * mAction starts as ACTION_UP until the first touch arrives.
         */
        public TestMotionView(Context context) {
            super(context);
            mcontext = context;
            mAction = MotionEvent.ACTION_UP;
            mx[0] = 400;
            my[0] = 500;
        }

        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Paint paint = mPaint;
            // Only the first draw after a grid pick passes here. clear requests one more draw
            // after isActive has been reset.
            if (isActive) {
                clear();
                isActive = false;
            }
            getIntent();
            // The weapon is looked up on every draw, so a change of position takes effect on the
            // next redraw.
            mWeapon = QuasaTorData.weapons[position];

            // The bitmap is decoded from resources on every call. Its width and height are used to
            // centre each image on its tap point.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    mWeapon.mImgResId);
            float bmpWidth = bitmap.getWidth();
            float bmpHeight = bitmap.getHeight();
            if (i > 0) {
                // flag 0 means a tap has arrived since the last delbmp, so this draw also vibrates
                // and restarts the sound. Every redraw while flag stays 0 repeats that.
                if (flag == 0) {
                    vibratemode();
                    // The previous player is released before a new one is created, so only one
                    // MediaPlayer created here is alive at a time.
                    if (mPlayer != null)
                        mPlayer.release();
                    mPlayer = MediaPlayer.create(broken.this,
                            mWeapon.mSSound);
                    mPlayer.start();
                    // Centres the bitmap on each remaining tap. Example: a 200x100 image tapped at
                    // (400, 500) is drawn with its top-left corner at (300, 450).
                    for (int j = m + 1; j <= i; j++) {
                        mX[j] = mx[j] - bmpWidth / 2;
                        mY[j] = my[j] - bmpHeight / 2;
                        canvas.drawBitmap(bitmap, mX[j], mY[j], paint);
                    }

                } else if (m <= i - 1) {
                    // With flag 1, images are drawn only while m is below i. Once delbmp's ticks
                    // push m up to i, nothing is drawn.
                    for (int j = m + 1; j <= i; j++) {
                        mX[j] = mx[j] - bmpWidth / 2;
                        mY[j] = my[j] - bmpHeight / 2;
                        canvas.drawBitmap(bitmap, mX[j], mY[j], paint);
                    }
                }
            }
        }

        /**
         * The invalidate call makes onDraw run again. By then isActive is false, so this path runs
         * once per pick.
         */
        private void clear() {
            Canvas canvas = new Canvas();
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

            invalidate();
        }

        /**
         * Starts fading the images. After 2000 ms, and then every 1000 ms, the Timer thread sends
         * an empty message, and the handler raises m by one and redraws, so the oldest remaining
         * image vanishes each second. Example: with i at 3, the images disappear at about 2, 3 and
         * 4 seconds.
         */
        private void delbmp() {
            flag = 1;
            timer = new Timer();
            // Bound to the thread that runs delbmp, so invalidate runs there rather than on the
            // Timer thread.
            mhandler = new Handler() {
                public void handleMessage(Message msg) {
                    m++;
                    invalidate();
                    super.handleMessage(msg);
                }
            };
            timer.schedule(new TimerTask() {
                public void run() {
                    Message message = new Message();
                    mhandler.sendMessage(message);
                }

            }, 2000, 1000);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            mAction = event.getAction();
            // A touch down cancels any running fade and records the new point at the next slot,
            // then redraws; because flag is 0, that redraw plays the sound.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (timer != null) {
                    timer.cancel();
                }
                flag = 0;
                // The slot is incremented before storing, so the first tap lands at index 1, which
                // matches draw loops that start at m+1.
                i = i + 1;
                mx[i] = event.getX();
                my[i] = event.getY();

                Log.v(TAG, "Action = " + mAction);
                Log.v(TAG, "(" + mx[i] + ", " + my[i] + ")");
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            }
            // Returning true for every action keeps this view receiving the rest of each gesture.
            return true;
        }
    }

    /**
     * Looks up the vibrator on each call and vibrates for 200 ms. onDraw calls it on each
     * fresh-tap redraw.
     */
    private void vibratemode() {
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a Back press acts here; auto-repeated events are ignored, though
        // the return below still consumes them.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {


            // i is reset to 0 so that any later draw shows no images. The timer and sound player
            // are stopped before admobAD shows an ad whose callbacks lead to Main.
            i = 0;
            if (timer != null) {
                timer.cancel();
            }
            if (mSPlayer != null) {
                mSPlayer.release();
                mSPlayer = null;
            }
            admobAD();


        }
        // True for Back, so it never falls through to the default Activity handling; other keys do.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


    /**
     * Sends a plain-text ACTION_SEND carrying the app name and a store link built from this
     * package name; any app that accepts text/plain can receive it.
     */
    private void share() {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent
                .putExtra(
                        Intent.EXTRA_TEXT,
                        "Share a funny app "
                                + getString(R.string.app_name)
                                + " on Google Play Store, \n You can Download it from Here https://play.google.com/store/apps/details?id="
                                + getPackageName());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);


    }

    private void rate() {


        // Tries the market: scheme first. If no installed app handles it,
        // ActivityNotFoundException falls back to the same page over http.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + getPackageName())));
        }


    }

    /**
     * Replaces the content view with a new TestMotionView so the canvas starts blank. The counters
     * are not touched here, so callers must reset i, m and flag first, as the grid pick does.
     */
    private void clearscreen() {
        View decorView = getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        decorView.getDrawingCache();
        setContentView(new TestMotionView(this));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Every sensor event goes to clearOnShake. clearOnShakeSpeed is a separate detector with its
     * own thresholds.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        clearOnShake(sensorEvent);
    }

    private void clearOnShake(SensorEvent sensorEvent) {
        // Events from any sensor other than the accelerometer fetched in onCreate are ignored.
        if (sensorEvent.sensor == mSensor) {
            // x, y and z start at 0, so the first readings count most of gravity as offset. A
            // resting first reading of 9.81 on z leaves an offset of about 8.83, which is still
            // under the threshold.
            float x_new = 0, y_new = 0, z_new = 0;
            float x_offset = 0, y_offset = 0, z_offset = 0;

            x_new = sensorEvent.values[0];
            y_new = sensorEvent.values[1];
            z_new = sensorEvent.values[2];

            // low-pass filter estimates gravity; the offset is the remaining acceleration
            x = x * 0.9f + x_new * 0.1f;
            y = y * 0.9f + y_new * 0.1f;
            z = z * 0.9f + z_new * 0.1f;

            // The offsets are what remains after subtracting the gravity estimate. Example: from
            // rest at (0, 0, 9.81), a reading of (15, 10, 9.81) moves the estimate to (1.5, 1.0,
            // 9.81) and leaves offsets of (13.5, 9, 0). Their magnitude is about 16.2, below the
            // threshold of 22.
            x_offset = x_new - x;
            y_offset = y_new - y;
            z_offset = z_new - z;

            float deltaAcceleration = (float) Math.sqrt(x_offset * x_offset + y_offset * y_offset + z_offset * z_offset);
            long curTime = System.currentTimeMillis();

            long deltaTime = curTime - lastTime;
            // Both gates must pass: a strong enough jolt, and more than 400 ms since the last
            // trigger. Otherwise the reading only updates the filter.
            if (deltaAcceleration >= EraseAccelerationThreshold && deltaTime > AccelerationTimeThreshold) {
                i = 0;

                if (timer != null) {
                    timer.cancel();
                }
                if (mSPlayer != null) {
                    mSPlayer.release();
                    mSPlayer = null;
                }

                // Performs the same reset as Back: clear the taps, stop the fade and the sound
                // player, then hand off to the ad flow. lastTime is set only here, and that is
                // what debounces repeated triggers.
                admobAD();
                mVbr.vibrate(100);
                lastTime = System.currentTimeMillis();
            }
        }
    }
    /**
     * Alternative shake test based on the change in the summed axis readings between samples taken
     * more than 200 ms apart. Example: if the sum changes by 15 over 250 ms, speed is 15 / 250 *
     * 10000 = 600, which is not above the threshold, so nothing happens.
     */
    public void clearOnShakeSpeed(SensorEvent sensorEvent) {
        if (sensorEvent.sensor == mSensor) {
            long curTime = System.currentTimeMillis();
            if ((curTime - lastUpdate) > SHAKE_DURATION_THRESHOLD) {

                long diffTime = (curTime - lastUpdate);

                lastUpdate = curTime;
                // Writes the raw readings into x, y and z, the same fields in which clearOnShake
                // keeps its gravity estimate.
                x = sensorEvent.values[SensorManager.DATA_X];
                y = sensorEvent.values[SensorManager.DATA_Y];
                z = sensorEvent.values[SensorManager.DATA_Z];

                float speed = Math.abs(x + y + z - last_x - last_y - last_z)
                        / diffTime * 10000;

                // Also requires the current weapon's own sound player not to be playing, so
                // mWeapon must already have been set by onDraw.
                if (speed > SHAKE_THRESHOLD
                        && !mWeapon.mSPlayer.isPlaying()) {

                    i = 0;
                    if (timer != null) {
                        timer.cancel();
                    }
                    if (mSPlayer != null) {
                        mSPlayer.release();
                        mSPlayer = null;
                    }

                    admobAD();
                    mVbr.vibrate(100);
                }
                // The last_* values are updated on every sampled reading, whether or not it
                // triggers, so speed always compares consecutive samples.
                last_x = x;
                last_y = y;
                last_z = z;
            }
        }

    }

    /**
     * Builds and shows the weapon picker dialog. It holds a grid of weapon icons, rate, share,
     * more-apps and exit buttons, a promo image and a music-volume bar. Picking a weapon resets
     * the tap state and starts a new blank view with that weapon.
     */
    private void brokenselect() {
        Typeface font = Typeface.createFromAsset(getAssets(),
                "Fonts/AntiqueOLIVE.ttf");


        dialog = new Dialog(this, R.style.dialogStyle);
        dialog.setContentView(R.layout.main);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.getDecorView().setBackgroundResource(R.drawable.dialog_bg1);
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        dialog.show();
        rate = (Button) dialog.findViewById(R.id.rate);
        exit = (Button) dialog.findViewById(R.id.exit);
        share = (Button) dialog.findViewById(R.id.share);

        moreapp = (Button) dialog.findViewById(R.id.moreapp);
        logo_promo = (ImageView) dialog.findViewById(R.id.logo_promo);

        rate.setTypeface(font);
        exit.setTypeface(font);
        share.setTypeface(font);
        moreapp.setTypeface(font);
        GridView gridView = (GridView) dialog
                .findViewById(R.id.list_weapon_grid);
        // Adapter over QuasaTorData.weapons. getItem returns null and item ids are the positions,
        // so only the index reaches the click listener.
        gridView.setAdapter(new BaseAdapter() {
            public Object getItem(int arg0) {
                return null;
            }

            public long getItemId(int index) {
                return index;
            }

            public int getCount() {
                return QuasaTorData.weapons.length;
            }

            // A new thumbnail is inflated on every call, ignoring the recycled view. The icon is
            // bounded to 110 by 110 pixels and set as the top compound drawable over a black
            // background.
            public View getView(int position, View view, ViewGroup parent) {
                TextView marqueeTextView = (TextView) getLayoutInflater()
                        .inflate(R.layout.weapon_thumbnail, null);
                QuasaTor wp = QuasaTorData.weapons[position];
                Drawable wpImg = getResources().getDrawable(wp.mIconResId);
                wpImg.setBounds(new Rect(0, 0, 110, 110));
                marqueeTextView.setBackgroundColor(getResources().getColor(
                        android.R.color.black));
                marqueeTextView.setCompoundDrawables(null, wpImg, null, null);

                return marqueeTextView;
            }
        });

        // add item listener
        gridView.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int index, long id) {

                // Resets the tap counters and fade state so the new weapon starts with no images,
                // and marks isActive for the first redraw.
                i = 0;
                m = 0;
                flag = 0;
                isActive = true;
                position = index;
                mcount++;
                // Even-numbered picks show an ad, and odd ones reload all three networks. Example:
                // the first pick (mcount 1) reloads. The second shows the appnext interstitial if
                // it is loaded, and otherwise calls admobAD, whose callbacks lead to Main.
                if (mcount % 2 == 0) {
                    if (interstitial_Ad.isAdLoaded()) {
                        interstitial_Ad.showAd();
                    } else {
                        admobAD();
                    }
                } else {
                    interstitial_Ad.loadAd();
                    startAppAd.loadAd();
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);
                }

                // clearscreen runs before dismiss, so the fresh view is already in place when the
                // dialog closes.
                clearscreen();

                dialog.dismiss();


            }
        });

        // Opens a fixed package's store page, with the same market-then-http fallback as rate.
        logo_promo.setOnClickListener(new OnClickListener() {

            public void onClick(View paramView) {
                Uri uri = Uri
                        .parse("market://details?id=com.example.promo");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.example.promo")));
                }
            }
        });

        rate.setOnClickListener(new OnClickListener() {

            public void onClick(View paramView) {
                rate();
            }
        });

        share.setOnClickListener(new OnClickListener() {

            public void onClick(View paramView) {
                share();
            }
        });

        moreapp.setOnClickListener(new OnClickListener() {

            public void onClick(View paramView) {
                promtapp3();
            }
        });
        exit.setOnClickListener(new OnClickListener() {

            public void onClick(View paramView) {
                // Clears the tap state, stops the fade timer and the sound player, then goes
                // straight to Main without any ad.
                i = 0;

                if (timer != null) {
                    timer.cancel();
                }
                if (mSPlayer != null) {
                    mSPlayer.release();
                    mSPlayer = null;
                }
                dialog.dismiss();
                Intent myIntent = new Intent();
                myIntent.setClass(broken.this, Main.class);
                broken.this.startActivity(myIntent);

                broken.this.finish();
            }
        });
        // This final local shadows the soundBar field so the listener below can capture it; the
        // field itself stays unset.
        final SeekBar soundBar = (SeekBar) dialog.findViewById(R.id.sound);
        audiomanage = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The bar's range matches the music stream, from 0 to its maximum index, so progress can
        // be passed to setStreamVolume as it is.
        maxVolume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        soundBar.setMax(maxVolume);


        currentVolume = audiomanage
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        soundBar.setProgress(currentVolume);

        soundBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Flags of 0 apply the volume without extra feedback. The actual volume is then
                // read back and shown on the bar, in case the system applied a different level.
                audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC,
                        progress, 0);
                currentVolume = audiomanage
                        .getStreamVolume(AudioManager.STREAM_MUSIC);
                soundBar.setProgress(currentVolume);

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Scans MoreappData.mores in order and shows a promo dialog for the first package that is not
     * installed. Setting the loop's local k, which shadows the field, to the array length ends the
     * loop after that one dialog. If every listed package is installed, nothing is shown.
     */
    private void promtapp() {
        Typeface font = Typeface.createFromAsset(getAssets(),
                "Fonts/gridview.ttf");
        for (int k = 0; k < MoreappData.mores.length; k++) {
            mMoreapp = MoreappData.mores[k];
            if (isAvilible(this, mMoreapp.mUri)) {
            } else {
                Dialog dialog = new Dialog(this, R.style.dialogStyle);
                dialog.setContentView(R.layout.grid);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(R.style.mystyle);
                window.getDecorView().setBackgroundResource(R.drawable.dialog_bg);
                window.setAttributes(lp);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                final TextView tile = (TextView) dialog.findViewById(R.id.ti);
                final ImageView img = (ImageView) dialog
                        .findViewById(R.id.imageicon);
                tile.setText(mMoreapp.mDis);
                tile.setTypeface(font);
                img.setBackgroundResource(mMoreapp.mImgResId);
                final Button btnYes = (Button) dialog.findViewById(R.id.OK);
                final Button btlNo = (Button) dialog.findViewById(R.id.NO);
                btnYes.setTypeface(font);
                btlNo.setTypeface(font);


                dialog.show();
                // These listeners read the mMoreapp field when clicked. It still points at the
                // promoted entry because the loop stops right after setting it, unless another
                // promo method assigns it first.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse("market://details?id="
                                + mMoreapp.mUri);
                        Intent myAppLinkToMarket = new Intent(
                                Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + mMoreapp.mUri)));
                        }
                        dialog.dismiss();

                    }
                });
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse("market://details?id="
                                + mMoreapp.mUri);
                        Intent myAppLinkToMarket = new Intent(
                                Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + mMoreapp.mUri)));
                        }
                        dialog.dismiss();

                    }
                });
                // Declining just closes the dialog and shows a centred hint toast.
                btlNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Toast msg = Toast.makeText(broken.this, "Shake the phone or press back key to select more crack!",
                                Toast.LENGTH_LONG);
                        msg.setGravity(Gravity.CENTER, 10, 10);
                        msg.show();

                    }
                });
                k = MoreappData.mores.length;
            }
        }
    }

    /**
     * Runs the same scan and dialog as promtapp, but over MoreappData1.mores. Every button, the
     * image included, also finishes this activity after dismissing the dialog.
     */
    private void promtapp1() {
        Typeface font = Typeface.createFromAsset(getAssets(),
                "Fonts/gridview.ttf");
        for (int k = 0; k < MoreappData1.mores.length; k++) {

            mMoreapp = MoreappData1.mores[k];
            if (isAvilible(this, mMoreapp.mUri)) {

            } else {
                Dialog dialog = new Dialog(this, R.style.dialogStyle);
                dialog.setContentView(R.layout.grid);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(R.style.mystyle);
                window.getDecorView().setBackgroundResource(R.drawable.dialog_bg);
                window.setAttributes(lp);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);


                final TextView tile = (TextView) dialog.findViewById(R.id.ti);

                final ImageView img = (ImageView) dialog
                        .findViewById(R.id.imageicon);
                tile.setText(mMoreapp.mDis);
                tile.setTypeface(font);
                img.setBackgroundResource(mMoreapp.mImgResId);
                final Button btnYes = (Button) dialog.findViewById(R.id.OK);
                final Button btlNo = (Button) dialog.findViewById(R.id.NO);
                btnYes.setTypeface(font);
                btlNo.setTypeface(font);

                dialog.show();
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse("market://details?id="
                                + mMoreapp.mUri);
                        Intent myAppLinkToMarket = new Intent(
                                Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + mMoreapp.mUri)));
                        }
                        dialog.dismiss();
                        finish();
                    }
                });
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse("market://details?id="
                                + mMoreapp.mUri);
                        Intent myAppLinkToMarket = new Intent(
                                Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + mMoreapp.mUri)));
                        }
                        dialog.dismiss();
                        finish();
                    }
                });
                btlNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                k = MoreappData1.mores.length;
            }
        }
    }

    /**
     * Same as promtapp1, except that no button finishes the activity, and declining only dismisses
     * the dialog.
     */
    private void promtapp2() {
        Typeface font = Typeface.createFromAsset(getAssets(),
                "Fonts/gridview.ttf");
        for (int k = 0; k < MoreappData1.mores.length; k++) {
            mMoreapp = MoreappData1.mores[k];
            if (isAvilible(this, mMoreapp.mUri)) {
            } else {
                Dialog dialog = new Dialog(this, R.style.dialogStyle);
                dialog.setContentView(R.layout.grid);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(R.style.mystyle);
                window.getDecorView().setBackgroundResource(R.drawable.dialog_bg);
                window.setAttributes(lp);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                final TextView tile = (TextView) dialog.findViewById(R.id.ti);
                final ImageView img = (ImageView) dialog
                        .findViewById(R.id.imageicon);
                tile.setText(mMoreapp.mDis);
                tile.setTypeface(font);
                img.setBackgroundResource(mMoreapp.mImgResId);
                final Button btnYes = (Button) dialog.findViewById(R.id.OK);
                final Button btlNo = (Button) dialog.findViewById(R.id.NO);
                btnYes.setTypeface(font);
                btlNo.setTypeface(font);

                dialog.show();
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse("market://details?id="
                                + mMoreapp.mUri);
                        Intent myAppLinkToMarket = new Intent(
                                Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + mMoreapp.mUri)));
                        }
                        dialog.dismiss();

                    }
                });
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse("market://details?id="
                                + mMoreapp.mUri);
                        Intent myAppLinkToMarket = new Intent(
                                Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + mMoreapp.mUri)));
                        }
                        dialog.dismiss();

                    }
                });
                btlNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                k = MoreappData1.mores.length;
            }
        }
    }

    /**
     * Skips the dialog and opens the store page of the first MoreappData1 entry that is not
     * installed, trying market: and then http, and stops there. Nothing happens when all entries
     * are installed. The more-apps button runs this.
     */
    private void promtapp3() {

        for (int k = 0; k < MoreappData1.mores.length; k++) {
            mMoreapp = MoreappData1.mores[k];
            if (isAvilible(this, mMoreapp.mUri)) {

            } else {
                Uri uri = Uri.parse("market://details?id="
                        + mMoreapp.mUri);
                Intent myAppLinkToMarket = new Intent(
                        Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + mMoreapp.mUri)));
                }
                k = MoreappData1.mores.length;
            }
        }


    }

    /**
     * Collects every installed package name and checks whether the given one is among them, so
     * each call walks the whole installed list; a null package list yields false.
     */
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * Shows the StartApp ad. Both adHidden and adNotDisplayed start Main and finish this activity;
     * a click alone does nothing here.
     */
    private void startAD() {

        startAppAd.showAd(new AdDisplayListener() {
            public void adHidden(Ad ad) {
                Intent myIntent = new Intent();
                myIntent.setClass(broken.this, Main.class);
                broken.this.startActivity(myIntent);
                broken.this.finish();
            }

            public void adDisplayed(Ad ad) {

            }

            public void adClicked(Ad ad) {

            }

            public void adNotDisplayed(Ad ad) {
                Intent myIntent = new Intent();
                myIntent.setClass(broken.this, Main.class);
                broken.this.startActivity(myIntent);
                broken.this.finish();
            }
        });
    }

    /**
     * Posts the ad choice to handler2 instead of running it inline: the Google interstitial if
     * isLoaded reports it ready, otherwise startAD.
     */
    private void admobAD() {

        Runnable rev = new Runnable() {
            public void run() {

                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    startAD();
                }

            }
        };
        handler2.post(rev);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Re-acquires the wake lock and re-registers the accelerometer that onPause dropped;
     * startAppAd.onResume is called after super.
     */
    @Override
    protected void onResume() {
        mWakeLocker.acquire();
        mSensorMgr.registerListener(this, mSensor,
                SensorManager.SENSOR_DELAY_GAME);
        super.onResume();
        startAppAd.onResume();
        ALog.d(TAG, "onResume(), finish.");
    }

    @Override
    protected void onPause() {
        // Releasing here keeps the acquire in onResume and this release paired.
        mWakeLocker.release();
        // Unregisters this listener from all sensors, so no shake is detected while paused.
        mSensorMgr.unregisterListener(this);
        if (isFinishing()) {

        }
        super.onPause();
        startAppAd.onPause();
        ALog.d(TAG, "onPause().");
    }

    @Override
    protected void onDestroy() {
        // Cancels the fade timer and releases the last MediaPlayer created in onDraw. mSPlayer is
        // not released here, only on Back, a shake or exit.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
        ALog.d(TAG, "onDestroy().");
    }

}
