/*
 * Runs a mini-game of three rounds on AndEngine: levels+2 animated sprites bounce around a 480x800
 * portrait camera at different speeds, and the player taps the one with the highest speed once all
 * have stopped. onCreateResources loads the textures, and onCreateScene builds the background,
 * three round icons and the moving balls, then starts Tread1. Tread1's delayed tasks halt the
 * balls and set the static stopped flag that gates touches. Each tap scores the round, recolours
 * that round's icon, shuffles the same speed list onto the balls again and restarts the timer.
 * After the third round GameResultScreen is started with the level and star count.
 */
package veldenia.bestbraingames.com.veldenia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

import veldenia.bestbraingames.com.veldenia.R;
import veldenia.bestbraingames.com.veldenia.util.SettingsUtil;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class WhoIsFastMovingActivity extends SimpleBaseGameActivity {
    // ===========================================================
    // Constants
    // ===========================================================
    private static final int CAMERA_WIDTH = 480;
    /**
     * The Ball edge checks in onManagedUpdate also use these bounds as the play area.
     */
    private static final int CAMERA_HEIGHT = 800;
    private static final float DEMO_VELOCITY = 100.0f;

    // ===========================================================
    // Fields
    // ===========================================================
    private BitmapTextureAtlas mBitmapTextureAtlas;
    private BitmapTextureAtlas mBitmapTextureAtlas2;
    private BitmapTextureAtlas mBitmapTextureAtlas3;
    private TiledTextureRegion mFaceTextureRegion;
    private TiledTextureRegion mFaceTextureRegion2;
    private TiledTextureRegion mFaceTextureRegion3;
    private BitmapTextureAtlas brain1;
    private TiledTextureRegion brainReg1;
    private BitmapTextureAtlas brain2;
    private TiledTextureRegion brainReg2;
    private BitmapTextureAtlas brain3;
    private TiledTextureRegion brainReg3;
    private BitmapTextureAtlas brainCorrect;
    private TiledTextureRegion brainCorrectReg;
    private BitmapTextureAtlas brainWrong;
    private TiledTextureRegion brainWrongReg;

    /**
     * Static and public, so it can be set before the activity builds its scene; it picks the
     * textures, the ball count and the speeds, and it is passed on as the LEVEL extra.
     */
    public static int levels=3;
    /**
     * subLevel is the current round, 1 to 3, and selects which top icon is recoloured; stars
     * counts correct taps and is sent to the result screen.
     */
    int score=0;int subLevel=1;int stars=0;
    /**
     * Set by onResumeGame and read once by onCreateEngine, which starts the new engine and clears
     * it.
     */
    boolean scheduleEngineStart;
    long replaceTime;
    long stopAllTime;
    MediaPlayer goatSound;
    Ball brainTop1,brainTop2,brainTop3;
    /**
     * Static and shared with Ball: true only from the second delayed Tread1 task until the next
     * counted tap, and reset to false in onCreateScene.
     */
    static boolean stopped=false;

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public EngineOptions onCreateEngineOptions() {
        final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // FillResolutionPolicy stretches the 480x800 camera over the whole screen; the first
        // argument requests full screen.
        EngineOptions eng=new EngineOptions(true, ScreenOrientation.PORTRAIT_SENSOR, new FillResolutionPolicy(), camera);
        eng.getAudioOptions().setNeedsSound(true);
        eng.getAudioOptions().setNeedsMusic(true);
        return eng;

    }

    @Override
    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        Engine eng=new Engine(pEngineOptions);
        if(scheduleEngineStart){
            eng.start();
            scheduleEngineStart=!scheduleEngineStart;
        }
        return eng;
    }

    // ===========================================================
    // Variables & Methods
    // ===========================================================

    @Override
    public void onCreateResources() {
        // Lets the factory calls below name assets such as "tiled.png" without the gfx/ prefix;
        // the background in onCreateScene builds its own path instead.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
       // Below 17, three two-frame sprite sheets are loaded; otherwise the two sheep images. The
       // brain indicator icons are loaded for every level.
       if(levels<17){
           this.mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 128, 64, TextureOptions.BILINEAR);
           // Cut into 2 columns and 1 row, giving the two frames that animate() cycles through in
           // onCreateScene.
           this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "tiled.png", 0, 0, 2, 1);
           this.mBitmapTextureAtlas.load();


           this.mBitmapTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 128, 64, TextureOptions.BILINEAR);
           this.mFaceTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas2, this, "tiled2.png", 0, 0, 2, 1);
           this.mBitmapTextureAtlas2.load();

           this.mBitmapTextureAtlas3 = new BitmapTextureAtlas(this.getTextureManager(), 128, 64, TextureOptions.BILINEAR);
           this.mFaceTextureRegion3 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas3, this, "tiled3.png", 0, 0, 2, 1);
           this.mBitmapTextureAtlas3.load();
       }else {
           this.mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
           this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "64_white_sheep_cartoon_circle.png", 0, 0, 1, 1);
           this.mBitmapTextureAtlas.load();


           this.mBitmapTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
           this.mFaceTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas2, this, "64_black_sheep_cartoon_circle.png", 0, 0, 1, 1);
           this.mBitmapTextureAtlas2.load();
           // The third face of the sheep levels is the white sheep again.
           this.mFaceTextureRegion3 = this.mFaceTextureRegion;
       }

           // Each of the three icons gets its own atlas and region of the same image, and every
           // icon's region is later replaced on its own.
           this.brain1 = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
           this.brainReg1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.brain1, this, "brain_top.png", 0, 0, 1, 1);
           this.brain1.load();

           this.brain2 = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
           this.brainReg2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.brain2, this, "brain_top.png", 0, 0, 1, 1);
           this.brain2.load();

           this.brain3 = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
           this.brainReg3 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.brain3, this, "brain_top.png", 0, 0, 1, 1);
           this.brain3.load();

           this.brainCorrect = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
           this.brainCorrectReg = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.brainCorrect, this, "brain_top_correct.png", 0, 0, 1, 1);
           this.brainCorrect.load();

           this.brainWrong = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
           this.brainWrongReg = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.brainWrong, this, "brain_red.png", 0, 0, 1, 1);
           this.brainWrong.load();

    }
    /**
     * Holds only the moving balls, not the top icons, so onAreaTouched can use contains() to
     * ignore icon taps.
     */
    ArrayList<Ball> balls = new ArrayList<>();
    /**
     * These statics are set in onCreateScene and reached from Ball and onBackPressed; instance and
     * activity both point to this activity.
     */
    static WhoIsFastMovingActivity instance;
    static Scene scene;
    private static Context context;
    private static Activity activity;
    static Ball OddObj=null;
    /**
     * Held as the speed to match in onAreaTouched; later rounds shuffle the same list again, so it
     * stays valid for the whole game.
     */
    static int maxVel=0;
    @Override
    public Scene onCreateScene() {
        context=this;
        activity=this;
        instance=this;
        stopped=false;
        this.mEngine.registerUpdateHandler(new FPSLogger());

        final RepeatingSpriteBackground bg= new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/who_is_moving_fast_bg.png"), this.getVertexBufferObjectManager());
        scene = new Scene();
        scene.setBackground(bg);
        // For levels = 3 this is [15, 66, 117, 168, 219], so maxVel is 219 before the shuffle
        // decides which ball gets it.
        ArrayList<Integer> vel=getVelocities(levels);
        // the last (largest) velocity is the one the player has to find
        maxVel=vel.get(vel.size()-1);
        Collections.shuffle(vel);
        TiledTextureRegion[] tileReg=new TiledTextureRegion[]{mFaceTextureRegion,mFaceTextureRegion2,mFaceTextureRegion3,mFaceTextureRegion,mFaceTextureRegion2,mFaceTextureRegion3,
                mFaceTextureRegion,mFaceTextureRegion2,mFaceTextureRegion3,mFaceTextureRegion,mFaceTextureRegion2,mFaceTextureRegion3,
                        mFaceTextureRegion2,mFaceTextureRegion3,mFaceTextureRegion,mFaceTextureRegion2,mFaceTextureRegion3,mFaceTextureRegion,
                        mFaceTextureRegion2,mFaceTextureRegion3};
        // Each top icon is a Ball with speed 0, so its edge checks never move it; at half scale
        // they sit in a row near the top left.
        brainTop1 = new Ball(0,20, brainReg1, this.getVertexBufferObjectManager(),0);
        brainTop1.setScale(0.5f);
        scene.registerTouchArea(brainTop1);
        scene.attachChild(brainTop1);
        brainTop2 = new Ball(40,20, brainReg2, this.getVertexBufferObjectManager(),0);
        brainTop2.setScale(0.5f);
        scene.registerTouchArea(brainTop2);
        scene.attachChild(brainTop2);
        brainTop3 = new Ball(80,20, brainReg3, this.getVertexBufferObjectManager(),0);
        scene.registerTouchArea(brainTop3);
        brainTop3.setScale(0.5f);
        scene.attachChild(brainTop3);
        // Makes levels+2 balls, one for each speed from getVelocities. tileReg has 20 entries, so
        // from levels 19 up its faces are used again from the start.
        for (int i = 1; i < levels+3; i++) {
            // Ball i starts at (10i, 15i), so with levels = 3 the five balls start at (10,15) up
            // to (50,75) and take speeds from the shuffled list in order.
            Ball bs = new Ball((10*(i)), (15*(i)), tileReg[(i-1) % tileReg.length], getVertexBufferObjectManager(),vel.get(i-1));
            bs.animate(100l);
            scene.registerTouchArea(bs);
            scene.attachChild(bs);
            balls.add(bs);
        }

        // Run on the UI thread so the Handler that Tread1 creates is bound to the main looper.
        runOnUiThread(new Tread1());
        return scene;
    }

    /**
     * Returns levels+2 speeds that begin at levels*5 and grow by (20-levels)*3 each; the step is
     * positive only while levels is below 20, and at 20 every entry is 100, so every ball carries
     * maxVel.
     */
    private ArrayList<Integer> getVelocities(int levels) {
        ArrayList<Integer> velocity=new ArrayList<>();
        int initVel=levels*5;
        for (int i = 1; i < levels+3; i++) {
            velocity.add(initVel);
            initVel+=(20-levels)*3;
        }
        return velocity;
    }

    private void checkForCollision(ArrayList<Ball> balls) {
       for (int i=0;i<balls.size();i++){
           Ball b=balls.get(i);

       }
    }

    @Override
    protected synchronized void onResume() {
        try{
            super.onResume();
        }catch(Exception e){

        }
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    public synchronized void onResumeGame() {
        // A resume before the engine exists does nothing; otherwise the engine resumes and the
        // flag asks onCreateEngine to start it.
        if(mEngine!=null){
            super.onResumeGame();
            scheduleEngineStart=true;
        }
    }
    // stops all moving balls after six seconds
    class Tread1 implements Runnable{

        @Override
        public void run() {
            // Created inside run(), which is posted with runOnUiThread, so both delayed tasks run
            // on the main thread.
            final Handler h=new Handler();
            // After six seconds every ball's velocity is zeroed and its animation stopped, but
            // stopped stays false, so taps still show the wait message.
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkForCollision(balls);Ball temp=null;
                    for (Ball b:balls){
                        b.getmPhysicsHandler().setVelocity(0, 0);b.stopAnimation();

                        if(temp!=null)
                        {
                            temp.getX();
                        }
                        temp=b;
                    }
                }
            }, 6000);
            // Ten milliseconds later stopped turns true and the velocities are zeroed again, which
            // halts a ball whose edge check in onManagedUpdate set it moving after the first stop,
            // provided it is back inside the bounds.
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopped=true;
                    for (Ball b:balls){
                        b.getmPhysicsHandler().setVelocity(0, 0);
                    }
                }
            }, 6010);
        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The engine is stopped and the scene emptied before the level menu opens, so nothing is
        // still drawn or updated while the activity closes.
        instance.mEngine.stop();
        scene.detachChildren();
        activity.finish();
        Intent back = new Intent(this, GameLevelActivity.class);
        // The game code tells GameLevelActivity which game's levels to show.
        back.putExtra("gameCode", GameCodeEnums.WHO_IS_MOVING_FAST);
        startActivity(back);
        finish();
    }
    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================
    private class Ball extends AnimatedSprite {
        // ===========================================================
        // Fields
        // ===========================================================


        public PhysicsHandler getmPhysicsHandler() {
            return mPhysicsHandler;
        }

        public float getVel() {
            return vel;
        }

        public void setVel(float vel) {
            this.vel = vel;
        }
        /**
         * Speed magnitude: the edge checks use its sign to set direction, and onAreaTouched
         * compares it with maxVel.
         */
        float vel=0;
        private final PhysicsHandler mPhysicsHandler;

        // ===========================================================
        // Constructors
        // ===========================================================

        public Ball(final float pX, final float pY, final TiledTextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, float velocity) {

            super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
            vel=velocity;
            this.mPhysicsHandler = new PhysicsHandler(this);
            // Registered as an update handler, so each frame the sprite moves by its current
            // velocity.
            this.registerUpdateHandler(this.mPhysicsHandler);

            // Equal x and y speeds start every ball moving diagonally down and to the right.
            this.mPhysicsHandler.setVelocity(velocity, velocity);
        }

        // ===========================================================
        // Methods for/from SuperClass/Interfaces
        // ===========================================================

        @Override
        protected void onManagedUpdate(final float pSecondsElapsed) {
            // Bounce: past the left edge x speed becomes +vel, and past the right edge it becomes
            // -vel. For example, with vel 66, a sprite of width w at x where x + w > 480 turns
            // left at -66. A ball whose vel is 0 is never set moving here.
            if(this.mX < 0) {
                mPhysicsHandler.setVelocityX(vel);
            } else if(this.mX + this.getWidth() >CAMERA_WIDTH) {
                mPhysicsHandler.setVelocityX(-vel);
            }

            if(this.mY < 0) {
                mPhysicsHandler.setVelocityY(vel);
            } else if(this.mY + this.getHeight() > CAMERA_HEIGHT) {
                mPhysicsHandler.setVelocityY(-vel);
            }

            // Runs after the direction is fixed, so this frame's move already uses the new sign.
            super.onManagedUpdate(pSecondsElapsed);
        }

        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
            // Touches count only on finger-down, only once stopped is set by the second
            // delayed task, and only on the balls, not on the top result icons.
            if (pSceneTouchEvent.isActionDown() && stopped && balls.contains(this)) {
                // vel is a float and maxVel an int, but both come from the same integer list, so
                // the fastest ball matches exactly.
                if(getVel()==maxVel && stopped){
                    stars++;
                    if(SettingsUtil.isSound){
                        MediaPlayer mp=MediaPlayer.create(getApplicationContext(),R.raw.game_bonus);
                        mp.seekTo(0);
                        mp.start();
                        mp.setOnCompletionListener(MediaPlayer::release);
                    }
                    score++;
                    // Turns the icon for the current round to the correct image, from left to
                    // right.
                    if(subLevel==1){
                        brainTop1.setTextureRegion(brainCorrectReg);
                    }else if(subLevel==2){
                        brainTop2.setTextureRegion(brainCorrectReg);
                    }else if(subLevel==3){
                        brainTop3.setTextureRegion(brainCorrectReg);
                    }
                    System.out.println("CORRECT.......");
                    // The third round ends the game: the result screen gets the level and the
                    // stars earned over all three rounds.
                    if (subLevel==3) {
                        Intent i = new Intent(WhoIsFastMovingActivity.this, GameResultScreen.class);
                        i.putExtra("GameType", GameCodeEnums.WHO_IS_MOVING_FAST.value());
                        i.putExtra("LEVEL", levels);
                        i.putExtra("STARS",stars);
                        startActivity(i);
                        finish();
                    }
                    subLevel++;
                    // The same levels+2 speeds are dealt out again in a new order, so a different
                    // ball may be fastest; each ball keeps its position and sets off again
                    // diagonally.
                    ArrayList<Integer> vel=getVelocities(levels);
                    // vel has levels+2 entries, the same count as balls, so the index i stays in
                    // range.
                    Collections.shuffle(vel);int i=0;
                    for (Ball b:balls){
                        b.getmPhysicsHandler().setVelocity(vel.get(i), vel.get(i));b.setVel(vel.get(i));b.animate(100l);i++;
                    }
                    // Clearing stopped before restarting Tread1 blocks further taps for the next
                    // six seconds.
                    stopped=false;
                    runOnUiThread(new Tread1());


                }else if(!stopped){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),"Select after all are stopped",Toast.LENGTH_SHORT).show();
                        }
                    });
                }else{
                    // A wrong tap earns no star but still uses up the round and marks its icon
                    // with the wrong image.
                    if(SettingsUtil.isSound){
                        MediaPlayer mp=MediaPlayer.create(getApplicationContext(),R.raw.wrong_answer);
                        mp.seekTo(0);
                        mp.start();
                        mp.setOnCompletionListener(MediaPlayer::release);
                    }
                    if(subLevel==1){
                        brainTop1.setTextureRegion(brainWrongReg);
                    }else if(subLevel==2){
                        brainTop2.setTextureRegion(brainWrongReg);
                    }else if(subLevel==3){
                        brainTop3.setTextureRegion(brainWrongReg);
                    }
                    // Unlike the correct branch, this one stops the engine and empties the scene
                    // before opening the result screen.
                    if (subLevel==3) {
                        instance.mEngine.stop();
                        scene.detachChildren();
                        activity.finish();
                        Intent i = new Intent(WhoIsFastMovingActivity.this, GameResultScreen.class);
                        i.putExtra("GameType", GameCodeEnums.WHO_IS_MOVING_FAST.value());
                        i.putExtra("LEVEL", levels);
                        i.putExtra("STARS",stars);
                        startActivity(i);
                        finish();
                    }
                    subLevel++;
                    // Starts the next round with a fresh shuffle of the same speeds, as after a
                    // correct tap.
                    ArrayList<Integer> vel=getVelocities(levels);
                    Collections.shuffle(vel);int i=0;
                    for (Ball b:balls){
                        b.getmPhysicsHandler().setVelocity(vel.get(i), vel.get(i));b.setVel(vel.get(i));b.animate(100l);i++;
                    }
                    stopped=false;
                    runOnUiThread(new Tread1());
                    System.out.println("Wrong.......");
                }
                return true;
            }
            else{
                // Any touch on a ball or icon while the balls are still moving shows the wait
                // message; touches on icons after the stop, or non-down events, return false
                // without effect.
                if(!stopped){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),"Select after all are stopped",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                return false;
            }
        }
    }
}
