/*
 * Runs a full-screen, landscape xylophone. A touch on the key strip is mapped by its x position to
 * one of 13 equal columns, and each column plays its own sound clip and animates its key. The
 * screen is pinned with lock task mode when the activity is created; the lock icon toggles
 * pinning, and a long key press unpins it. A drop-down menu of three buttons is driven by a chain
 * of CountDownTimers, held one at a time in cdt01, and each timer's onFinish acts on the string
 * name it carries. avance01 and contador_activo record the running timer so onRestart can resume
 * it after onStop cancels it, and a native app-install ad is loaded into a small banner.
 */
package quavetro.kids.music.songs.piano.xylophone;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.List;

import quavetro.kids.music.songs.piano.R;
import quavetro.kids.music.songs.piano.Utils;

@SuppressLint("WrongConstant")
public class XylophoneActivity extends AppCompatActivity{


    /**
     * The position in this array picks the action in accion_botones: 0 shares, 1 opens the
     * more-apps page, 2 finishes the activity.
     */
    private int[] botones_menu = {R.id.comparte, R.id.mas, R.id.apagar};
    private int cuenta_clic = 0;
    private ImageView img_lock;
    RelativeLayout relative_banner_ad_small;
    TextView tv;

    public void AppInstallAdSmall() {
        // Utils.Native is passed as the ad unit id for the loader.
        AdLoader.Builder builder = new AdLoader.Builder(this, Utils.Native);
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                // Each loaded ad gets a freshly inflated view, and removeAllViews replaces any
                // earlier ad in the banner rather than stacking them.
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.item_download_small_banner, null);
                populateAppInstallAdView(ad, adView);
                relative_banner_ad_small.removeAllViews();
                relative_banner_ad_small.addView(adView);
            }
        });
        // Load failures are ignored, so the banner keeps whatever it held before.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds the ad's assets into the inflated layout. The child views are first registered with
     * the ad view and then filled from the ad, and setNativeAd comes last so the registered views
     * are tied to this ad.
     */
    private void populateAppInstallAdView(NativeAppInstallAd ad, NativeAppInstallAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
        List<NativeAd.Image> images = ad.getImages();

        // The large image is set only when the ad supplies at least one; otherwise the layout's
        // image view keeps its default content.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        adView.setNativeAd(ad);
    }

    /**
     * Handles the three menu buttons by matching the clicked view against botones_menu to get its
     * index. The share chooser opens at once, while "ver_mas" and "apagar" run only when the 100
     * ms tiempo_clic timer finishes, after the click animation has started.
     */
    private class accion_botones  implements View.OnClickListener  {
        public void onClick(View v) {
            for(int i  = 0; i<botones_menu.length; i++){
                if(v.getId() == botones_menu[i]){
                    findViewById(botones_menu[i]).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.onclic));
                    // Any running menu timer is cancelled first, since cdt01 holds only one timer
                    // and overwriting it would leave the old one running.
                    detienecontador(cdt01);
                    String accion = "";
                    // Sharing also collapses the menu right away: all buttons are hidden without
                    // the rise animation and menu_abierto is reset, so the next arrow tap opens
                    // the menu again.
                    if(i==0){
                        for(int i2 = 0; i2<botones_menu.length; i2++){
                            findViewById(botones_menu[i2]).clearAnimation();
                            findViewById(botones_menu[i2]).setVisibility(View.INVISIBLE);
                        }
                        menu_abierto = 0;
                        accion = "compartir";
                        String appPackageName = getPackageName();
                        Intent compartir = new Intent(Intent.ACTION_SEND);
                        compartir.setType("text/plain");
                        String asunto = getString(R.string.app_name);
                        String texto = getString(R.string.comparte);
                        String via = getString(R.string.via);

                        // The shared text is the localized share message followed by the store
                        // page for this app's own package name.
                        String direccion = texto +" https://play.google.com/store/apps/details?id=" + appPackageName;
                        compartir.putExtra(Intent.EXTRA_SUBJECT, asunto);
                        compartir.putExtra(Intent.EXTRA_TEXT, direccion);
                        startActivity(Intent.createChooser(compartir, via));
                    }else if(i == 1){
                        accion = "ver_mas";
                    }else if(i == 2){
                        accion = "apagar";
                    }
                    // For "compartir" this timer's onFinish does nothing, but it still replaces
                    // cdt01, so no menu animation keeps running.
                    cdt01 = cuenta(tiempo_clic, tiempo_clic, accion);
                    cdt01.start();
                    break;
                }
            }
        }
    }

    /**
     * Toggles the drop-down menu from the arrow icon. Each tap swaps the arrow image and starts a
     * 100 ms timer whose onFinish begins the drop ("abre_menu") or the rise ("cierra_menu") of the
     * buttons. menu_abierto flips at once, so a second tap during the drop cancels it and starts
     * the close sequence.
     */
    private class accion_menu implements View.OnClickListener  {
        public void onClick(View v) {
            if(menu_abierto == 0){
                ImageView boton = findViewById(R.id.menu);
                boton.setImageResource(R.mipmap.flecha_arriba);
                findViewById(R.id.menu).clearAnimation();
                findViewById(R.id.menu).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.onclic));
                detienecontador(cdt01);
                cdt01 = cuenta(tiempo_clic, tiempo_clic, "abre_menu");
                cdt01.start();
                menu_abierto = 1;
            }else{
                ImageView boton = findViewById(R.id.menu);
                boton.setImageResource(R.mipmap.flecha_abajo);
                boton.setBackgroundResource(R.drawable.transparencia);
                findViewById(R.id.menu).clearAnimation();
                findViewById(R.id.menu).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.onclic));
                detienecontador(cdt01);
                cdt01 = cuenta(tiempo_clic, tiempo_clic, "cierra_menu");
                cdt01.start();
                menu_abierto = 0;
            }
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long press, tracked from onKeyDown, unpins the screen as img_lock does and is passed
        // to the default key-down handling. It does not go through the pinned-screen check in
        // onKeyDown.
        stopLockTask();
        img_lock.setImageResource(R.drawable.unlock);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // isInLockTaskMode is an API 21 call, matching the Lollipop requirement on this method.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // While the screen is pinned, key presses are swallowed and tracked for onKeyLongPress,
        // and a hint is shown instead.
        if (am.isInLockTaskMode()){
            Toast.makeText(XylophoneActivity.this, "Please Press Long To Unlock Screen", Toast.LENGTH_SHORT).show();
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps touches on the key strip to keys. cuadrox is one thirteenth of the strip's measured
     * width: for a 1300 px strip, cuadrox is 100, and a touch at x = 250 satisfies 200 < x <= 300,
     * so key 2 plays.
     */
    private class accion_teclas implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // x is truncated to an int, while the column bounds are float multiples of cuadrox.
            int x = (int) event.getX();

            // Column k covers (k*cuadrox, (k+1)*cuadrox], and key 0 also takes x = 0. A touch
            // past either edge plays the edge key.
            switch (event.getAction()) {
                // Until onWindowFocusChanged has measured the strip, cuadrox is 0. In that case
                // only x = 0 matches key 0, and every positive x falls through to key 12.
                case MotionEvent.ACTION_DOWN:
                    if(0 <= x && x <=cuadrox ){
                        play(0);
                    } else if (cuadrox < x && x <= 2*cuadrox) {
                        play(1);
                    } else if (2*cuadrox < x && x <= 3*cuadrox) {
                        play(2);
                    }else if (3*cuadrox < x && x <= 4*cuadrox) {
                        play(3);
                    }else if (4*cuadrox < x && x <= 5*cuadrox) {
                        play(4);
                    }else if (5*cuadrox < x && x <= 6*cuadrox) {
                        play(5);
                    }else if (6*cuadrox < x && x <= 7*cuadrox) {
                        play(6);
                    }else if (7*cuadrox < x && x <= 8*cuadrox) {
                        play(7);
                    }else if (8*cuadrox < x && x <= 9*cuadrox) {
                        play(8);
                    }else if (9*cuadrox < x && x <= 10*cuadrox) {
                        play(9);
                    }else if (10*cuadrox < x && x <= 11*cuadrox) {
                        play(10);
                    }else if (11*cuadrox < x && x <= 12*cuadrox) {
                        play(11);
                    }else if (12*cuadrox < x && x <= 13*cuadrox) {
                        play(12);
                    }else{
                        play(x < 0 ? 0 : 12);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // 1000 matches no key index, so after the finger lifts, the same key can be
                    // struck again.
                    tocando = 1000;
                    break;
                // Moves use the same mapping. Because play ignores the key already sounding,
                // sliding inside one column plays nothing new, and crossing into another column
                // plays that key.
                case MotionEvent.ACTION_MOVE: // movimiento
                    if(0 <= x && x <=cuadrox ){
                        play(0);
                    } else if (cuadrox < x && x <= 2*cuadrox) {
                        play(1);
                    } else if (2*cuadrox < x && x <= 3*cuadrox) {
                        play(2);
                    }else if (3*cuadrox < x && x <= 4*cuadrox) {
                        play(3);
                    }else if (4*cuadrox < x && x <= 5*cuadrox) {
                        play(4);
                    }else if (5*cuadrox < x && x <= 6*cuadrox) {
                        play(5);
                    }else if (6*cuadrox < x && x <= 7*cuadrox) {
                        play(6);
                    }else if (7*cuadrox < x && x <= 8*cuadrox) {
                        play(7);
                    }else if (8*cuadrox < x && x <= 9*cuadrox) {
                        play(8);
                    }else if (9*cuadrox < x && x <= 10*cuadrox) {
                        play(9);
                    }else if (10*cuadrox < x && x <= 11*cuadrox) {
                        play(10);
                    }else if (11*cuadrox < x && x <= 12*cuadrox) {
                        play(11);
                    }else if (12*cuadrox < x && x <= 13*cuadrox) {
                        play(12);
                    }else{
                        play(x < 0 ? 0 : 12);
                    }
                    break;
            }
            // Consuming every event keeps the strip receiving the move and up events of the same
            // gesture.
            return true;
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView adds content, so this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xylophone);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The activity pins itself as soon as it is created. img_lock keeps its layout image until
        // the icon is toggled or a long press unpins the screen.
        startLockTask();

        relative_banner_ad_small = findViewById(R.id.relative_banner_ad_small);
        // Any exception while starting the ad load is swallowed, so the xylophone still opens
        // without an ad.
        try {
            AppInstallAdSmall();
        } catch (Exception e) {
        }

        img_lock = findViewById(R.id.img_lock);
        // Reads the pin state from the system on each tap rather than keeping a flag, then flips
        // it and shows the matching icon.
        img_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

                if (!am.isInLockTaskMode()) {
                    startLockTask();
                    img_lock.setImageResource(R.drawable.lock);
                } else {
                    stopLockTask();
                    img_lock.setImageResource(R.drawable.unlock);
                }
            }
        });

        lienzo = findViewById(R.id.teclas);
        lienzo.setOnTouchListener(new accion_teclas());




        fondo_activo = 0;

        // The menu buttons start hidden and only appear through the "cae_boton" timer sequence.
        for(int cuenta = 0; cuenta < botones_menu.length; cuenta++){
            findViewById(botones_menu[cuenta]).setOnClickListener(new accion_botones());
            findViewById(botones_menu[cuenta]).setVisibility(View.INVISIBLE);
        }

        ImageView boton = findViewById(R.id.menu);
        boton.setImageResource(R.mipmap.flecha_abajo);
        boton.setBackgroundResource(R.drawable.transparencia);
        findViewById(R.id.menu).setOnClickListener(new accion_menu());
    }



    /**
     * Runs for every newly played note. fondo_activo alternates 1, 0, 1, ... because it wraps to 0
     * once it exceeds max_fondo = 1. If the menu is open, it is closed with the same animation and
     * timer as an arrow tap, so playing a note collapses the menu.
     */
    private void fondo(){
        fondo_activo++;
        if(fondo_activo < 0){  fondo_activo = max_fondo;}
        if(fondo_activo > max_fondo){  fondo_activo = 0;}

        if(menu_abierto == 1){
            ImageView boton = findViewById(R.id.menu);
            boton.setImageResource(R.mipmap.flecha_abajo);
            boton.setBackgroundResource(R.drawable.transparencia);
            findViewById(R.id.menu).clearAnimation();
            findViewById(R.id.menu).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.onclic));
            detienecontador(cdt01);
            cdt01 = cuenta(tiempo_clic, tiempo_clic, "cierra_menu");
            cdt01.start();
            menu_abierto = 0;
        }

    }

    private LinearLayout lienzo;
    /**
     * Remaining milliseconds of the timer in cdt01 as of its last tick, or 0 once a timer has
     * finished; onRestart resumes a timer only when this is non-zero.
     */
    private long avance01;
    /**
     * Name of the timer that last ticked, used with avance01 to recreate that timer in onRestart.
     */
    private String contador_activo;
    private String abierto_en;

    private int fondo_activo;
    private int max_fondo = 1;

    /**
     * Delay in ms between a menu click and its action or animation start.
     */
    private int tiempo_clic = 100;
    /**
     * Gap in ms between successive menu buttons dropping or rising.
     */
    private int tiempo_caida = 100;

    /**
     * One player per key, so different keys can sound together.
     */
    private MediaPlayer[] medias = new MediaPlayer[13];
    /**
     * 1 while the menu is open or opening, 0 otherwise.
     */
    private int menu_abierto = 0;
    /**
     * The single active timer; each new timer is stored here after the previous one is cancelled
     * through detienecontador.
     */
    private CountDownTimer cdt01;

    private float maxx,maxy;
    /**
     * Width in pixels of one key column, set in onWindowFocusChanged.
     */
    private float cuadrox;
    private float cuadroy;

    /**
     * Indexed by key number 0 to 12, in step with teclas, medias and the column order on screen.
     */
    private int[] sonidos = {
            R.raw.audio_01,R.raw.audio_02,R.raw.audio_03,R.raw.audio_04,R.raw.audio_05,
            R.raw.audio_06, R.raw.audio_07,R.raw.audio_08,R.raw.audio_09,R.raw.audio_10,
            R.raw.audio_11, R.raw.audio_12, R.raw.audio_13};


    private int[] teclas = {R.id.t00,R.id.t01,R.id.t02,R.id.t03,R.id.t04,R.id.t05,R.id.t06,R.id.t07,R.id.t08,R.id.t09,
            R.id.t10,R.id.t11,R.id.t12};


    /**
     * Index of the key currently sounding; 1000 means none.
     */
    private int tocando = 1000;
    /**
     * Plays key c unless it is already the current key. The key's previous player is released
     * before a new one is created, so re-striking a key restarts its clip rather than layering it.
     */
    private void play(int c) {
        if(tocando!= c){

            tocando = c;
            if (medias[c] != null)  medias[c].release();

            medias[c] = MediaPlayer.create(this, sonidos[c]);
            medias[c].start();
            fondo();
            findViewById(teclas[c]).clearAnimation();
            findViewById(teclas[c]).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.onclic2));
        }
    }

    /**
     * Column sizes are recomputed on every focus change, by which time the strip has been laid out
     * and measured.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        maxx = lienzo.getMeasuredWidth();
        maxy = lienzo.getMeasuredHeight();
        cuadrox = maxx / 13;
        cuadroy = maxy / 13;
    }

    /**
     * Frees every key's player and stops the menu timer. avance01 is left as the last tick set it,
     * so onRestart can resume an unfinished timer.
     */
    @Override  public void onStop(){
        super.onStop();
        for (int cuenta = 0; cuenta<medias.length; cuenta++){
            if(medias[cuenta]!= null){ medias[cuenta].release(); }

        }

        detienecontador(cdt01);
    }
    /**
     * After a stop, an unfinished timer is recreated from avance01 under the same name, using the
     * remaining time as both its length and its interval. If no timer was running, the menu is
     * reset to its closed look.
     */
    public void onRestart() {
        super.onRestart();
        if(avance01!= 0){
            cdt01 = cuenta(avance01 , avance01, contador_activo);
            cdt01.start();
        }else{

            ImageView boton = findViewById(R.id.menu);
            boton.setImageResource(R.mipmap.flecha_abajo);
            boton.setBackgroundResource(R.drawable.transparencia);

            for(int boton_info : botones_menu){ findViewById(boton_info).setVisibility(View.INVISIBLE); }
            menu_abierto = 0;
        }
    }
    private int paso;
    /**
     * Builds, without starting, a timer named by cdt_activo; callers store it in cdt01 and start
     * it. onTick records progress for onRestart, and onFinish acts on the name, with "abre_menu"
     * and "cierra_menu" chaining into the button-by-button "cae_boton" and "sube_boton" timers.
     */
    private CountDownTimer cuenta(long tiempo_total, long tiempo_intervalo, final String cdt_activo){
        return new CountDownTimer(tiempo_total, tiempo_intervalo){
            public void onTick(long restante){
                avance01 =  restante;
                contador_activo = cdt_activo;
                // paso counts down from the last menu index, so buttons change from the last in
                // botones_menu to the first, one per tick. The paso >= 0 check stops extra ticks
                // from indexing below 0.
                if(cdt_activo.equals("cae_boton") && paso >= 0){
                    findViewById(botones_menu[paso]).setVisibility(View.VISIBLE);
                    findViewById(botones_menu[paso]).clearAnimation();
                    findViewById(botones_menu[paso]).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.botones_menu));
                    paso--;
                }else if(cdt_activo.equals("sube_boton") && paso>= 0){
                    findViewById(botones_menu[paso]).setVisibility(View.INVISIBLE);
                    findViewById(botones_menu[paso]).clearAnimation();
                    findViewById(botones_menu[paso]).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.botones_menu_sube));
                    paso--;
                }
            }

            public void onFinish(){
                // Zero marks the timer as done, so onRestart won't start it again.
                avance01 = 0;
                if(cdt_activo.equals("abre_menu")){
                    detienecontador(cdt01);

                    paso = botones_menu.length-1;
                    // The length is tiempo_caida per button plus one more: 100*3 + 100 = 400 ms
                    // with 100 ms ticks, which leaves time for a tick on each of the three buttons
                    // before onFinish.
                    cdt01 = cuenta((tiempo_caida*botones_menu.length) + tiempo_caida, tiempo_caida, "cae_boton");
                    cdt01.start();

                }else if(cdt_activo.equals("cierra_menu")){
                    detienecontador(cdt01);

                    // Uses the same timing as opening; "sube_boton" hides the buttons from the
                    // last index back to the first.
                    paso = botones_menu.length-1;
                    cdt01 = cuenta((tiempo_caida*botones_menu.length) + tiempo_caida, tiempo_caida, "sube_boton");
                    cdt01.start();

                }else if(cdt_activo.equals("compartir") || cdt_activo.equals("ayudar")){
                    // nothing to do once these actions finish
                }else if(cdt_activo.equals("ver_mas")){
                    // Opens the more-apps page in whichever app handles the link.
                    Intent ver_mas = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/more-apps"));
                    startActivity(ver_mas);

                }else if(cdt_activo.equals("apagar")){
                    finish();
                }else if(cdt_activo.equals("cae_boton")){
                    // However many ticks ran, the end of the drop leaves every button visible with
                    // no animation pending.
                    for(int cuenta = 0; cuenta < botones_menu.length; cuenta++){

                        findViewById(botones_menu[cuenta]).clearAnimation();
                        findViewById(botones_menu[cuenta]).setVisibility(View.VISIBLE);
                    }
                }else if(cdt_activo.equals("sube_boton")){
                    for(int cuenta = 0; cuenta < botones_menu.length; cuenta++){

                        findViewById(botones_menu[cuenta]).clearAnimation();
                        findViewById(botones_menu[cuenta]).setVisibility(View.INVISIBLE);
                    }
                }
            }
        };

    }
    /**
     * Cancels a timer if there is one; cdt01 is null before the first menu action.
     */
    private void detienecontador(CountDownTimer cuenta){
        if(cuenta != null)  cuenta.cancel();
    }
}
