/*
 * Runs a timed quiz of three rounds. Each round shows a total bill and three friends' shares, and
 * the player taps which of four amounts is their own share. A background thread moves a 0–100 bar
 * forward one step per sleep and posts each value to the UI thread through the handler; reaching
 * 99 ends the game. Each answer click counts the round, adds a star when correct, marks one of
 * three brain icons, and then either draws the next round or, after round three, opens the result
 * screen with level and stars. The showProgressBar flag is shared by the timer loop, the click
 * handlers and the lifecycle methods: clearing it stops the timer and blocks answers, and onResume
 * starts a fresh timer when it finds the flag cleared.
 */
package veldenia.bestbraingames.com.veldenia;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;

import java.util.Random;

import veldenia.bestbraingames.com.veldenia.util.SettingsUtil;

/**
 * All game state lives in instance fields, except level, which is static.
 */
public class ShareBillActivity extends AppCompatActivity {
	
	/**
	 * Correct answers so far, from 0 to 3. It goes to the result screen as STARS whether the game
	 * ends by timeout or by the third answer.
	 */
	private int stars;
	/**
	 * Static, so every instance shares it, and it is never assigned in this class. It must be at
	 * least 1, because nextInt(level*10) throws for a bound of zero or less. It sets both the
	 * timer speed and the range of the amounts.
	 */
	static int level;
	/**
	 * Running flag: true while a timer may advance and answers are accepted. It is false for a new
	 * instance, which is what lets onCreate start the first timer.
	 */
	boolean showProgressBar = false;
	/**
	 * The current timer thread. Each loop checks that it is still this thread, so replacing it in
	 * onResume makes an older thread quit at its next check.
	 */
	Thread timer;
	RoundCornerProgressBar progress1;
	/**
	 * Timer steps taken so far. It is written by the timer thread and read by the posted
	 * runnables, and it is kept across a pause so that a new timer continues from it.
	 */
	int progressStatus1 = 0;
	int correctCount = 0;
	final Handler handler = new Handler();
	/**
	 * Answers given so far. It chooses which brain icon to mark and ends the game when it reaches
	 * 3.
	 */
	int subLevel;
	TextView totalView, frd1, frd2, frd3, answer, answer2, answer3,answer4,you;
	/**
	 * The correct share for the current round. It is a whole number held as a float and is
	 * compared exactly with the value parsed from the tapped option.
	 */
	float ans; 
	ImageView brain1,brain2,brain3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_bill);
		ImageView backgroundImage = (ImageView) findViewById(R.id.layout_background);
		// Decodes the background as a bitmap at 300 by 300 pixels rather than at full size.
		Glide.
			with(getApplicationContext()).
			load(R.drawable.bg_sharebill).
			asBitmap().
			override(300, 300).
			into(backgroundImage);

		stars = 0;

		brain1 =(ImageView)findViewById(R.id.brain1);
		brain2=(ImageView)findViewById(R.id.brain2);
		brain3=(ImageView)findViewById(R.id.brain3);
		subLevel=0;

		progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bvb);
		correctCount = 0;

		// showProgressBar is always false at this point in a new instance, so this branch always
		// runs and starts the first timer.
		if(!showProgressBar) {
			progressStatus1 = 0;
			progress1.setProgressColor(Color.parseColor("#9f9fba"));
			progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
			// The bar runs from 0 to 100, and the timer ends the game once it reads 99 or more.
			progress1.setMax(100);
			progress1.setProgress(0);
			progressStatus1=0;
			showProgressBar=true;
			timer = new Thread(new Runnable() {
				public void run() {
					// This loop runs only while showProgressBar is true. That flag is cleared by
					// onPause, onBackPressed or the final answer.
					while (timer == Thread.currentThread() && showProgressBar && progressStatus1<=100) {
						// When the bar reaches 99, this opens the result screen with the stars
						// earned so far and finishes the game.
						if(progress1.getProgress()>=99){
							// Cleared before launching, so this loop exits after the current pass
							// and the answer handlers ignore any further taps.
							showProgressBar=false;
							Intent intent = new Intent(getApplicationContext(), GameResultScreen.class);
							intent.putExtra("GameType", GameCodeEnums.SHARE_BILL.value());
							intent.putExtra("LEVEL", level);
							intent.putExtra("STARS", stars);
							startActivity(intent);
							ShareBillActivity.this.finish();

						}
						try {
							// The step length grows with level. Level 1 gives 450 ms, so 100 steps
							// take about 45 s; level 3 gives 750 ms.
							Thread.sleep((level+2)*150);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// The new value reaches the bar only through the handler, because views
						// are changed on the UI thread. The timeout check reads it back on the
						// next pass.
						progressStatus1 += 1;
						// Update the progress bar
						handler.post(new Runnable() {
							public void run() {
								progress1.setProgress(progressStatus1);
							}
						});
					}
				}
			});
			timer.start();
		}
		// The flag is true after onCreate either way, so the first onResume sees it set and starts
		// no second timer.
		showProgressBar=true;

		totalView = (TextView)findViewById(R.id.total);
		frd1 = (TextView)findViewById(R.id.friend1);
		frd2 = (TextView)findViewById(R.id.friend2);
		frd3 = (TextView)findViewById(R.id.friend3);
		you = (TextView)findViewById(R.id.you);
		answer = (TextView)findViewById(R.id.option1);
		answer2 =(TextView)findViewById(R.id.option2);
		answer3 =(TextView)findViewById(R.id.option3);
		answer4=(TextView)findViewById(R.id.option4);
		// The check uses only the text of the tapped view, so each of the four listeners works the
		// same whichever button holds the correct amount.
		answer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Once the game has ended or its end is on its way (showProgressBar false), an
				// answer opens no second result screen.
				if (!showProgressBar) return;
				TextView option=(TextView)v;
				// Counted before the check, so the first answer is round 1 and marks brain1.
				subLevel+=1;
				// Removes the trailing "0 $" and parses the rest. Example: ans 12.0 is shown as
				// "12.00 $"; indexOf("$") is 6, minus 2 gives 4, and substring(0,4) is "12.0",
				// which parses back to exactly 12.0.
				if(ans==Float.parseFloat(option.getText().toString().substring(0,option.getText().toString().indexOf("$")-2))){
					stars++;
					if(SettingsUtil.isSound){
						// Each sound gets a new player, which releases itself when playback
						// completes.
						MediaPlayer mp=MediaPlayer.create(getApplicationContext(),R.raw.game_bonus);
						mp.seekTo(0);
						mp.start();
						mp.setOnCompletionListener(MediaPlayer::release);
					}
					if(subLevel==1){
						brain1.setImageResource(R.drawable.brain_top_correct);
					}
					if(subLevel==2){
						brain2.setImageResource(R.drawable.brain_top_correct);
					}
					if(subLevel==3){
						brain3.setImageResource(R.drawable.brain_top_correct);
					}
					// The third answer ends the game with a star count that includes this answer.
					// Earlier answers draw a new round instead.
					if (subLevel==3){
						Intent intent = new Intent(ShareBillActivity.this, GameResultScreen.class);
						showProgressBar=false;
						intent.putExtra("GameType", GameCodeEnums.SHARE_BILL.value());
						intent.putExtra("LEVEL", level);
						intent.putExtra("STARS", stars);
						startActivity(intent);
						ShareBillActivity.this.finish();
					}else {
						displayQuestion();
					}



				}
				else{
					// A wrong answer leaves stars unchanged, marks the current round's brain red,
					// and otherwise follows the same path as a correct one.
					if(SettingsUtil.isSound){
						MediaPlayer mp=MediaPlayer.create(getApplicationContext(),R.raw.wrong_answer);
						mp.seekTo(0);
						mp.start();
						mp.setOnCompletionListener(MediaPlayer::release);
					}
					if(subLevel==1){
						brain1.setImageResource(R.drawable.brain_red);
					}
					else if(subLevel==2){
						brain2.setImageResource(R.drawable.brain_red);
					}
					else if(subLevel==3){
						brain3.setImageResource(R.drawable.brain_red);
					}

					if (subLevel==3){
						Intent intent = new Intent(ShareBillActivity.this, GameResultScreen.class);
						showProgressBar=false;
						intent.putExtra("GameType", GameCodeEnums.SHARE_BILL.value());
						intent.putExtra("LEVEL", level);
						intent.putExtra("STARS", stars);
						startActivity(intent);
						ShareBillActivity.this.finish();
					}else {
						displayQuestion();
					}
				}
			}
		});
		
		// Same flow as the first option's listener.
		answer2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!showProgressBar) return;
				TextView option=(TextView)v;
				subLevel+=1;
				if(ans==Float.parseFloat(option.getText().toString().substring(0,option.getText().toString().indexOf("$")-2))){
					stars++;
					if(SettingsUtil.isSound){
						MediaPlayer mp=MediaPlayer.create(getApplicationContext(),R.raw.game_bonus);
						mp.seekTo(0);
						mp.start();
						mp.setOnCompletionListener(MediaPlayer::release);
					}
					if(subLevel==1){
						brain1.setImageResource(R.drawable.brain_top_correct);
					}
					if(subLevel==2){
						brain2.setImageResource(R.drawable.brain_top_correct);
					}
					if(subLevel==3){
						brain3.setImageResource(R.drawable.brain_top_correct);
					}
					if (subLevel==3){
						Intent intent = new Intent(ShareBillActivity.this, GameResultScreen.class);
						showProgressBar=false;
						intent.putExtra("GameType", GameCodeEnums.SHARE_BILL.value());
						intent.putExtra("LEVEL", level);
						intent.putExtra("STARS", stars);
						startActivity(intent);
						ShareBillActivity.this.finish();
					}else {
						displayQuestion();
					}



				}
				else{
					if(SettingsUtil.isSound){
						MediaPlayer mp=MediaPlayer.create(getApplicationContext(),R.raw.wrong_answer);
						mp.seekTo(0);
						mp.start();
						mp.setOnCompletionListener(MediaPlayer::release);
					}
					if(subLevel==1){
						brain1.setImageResource(R.drawable.brain_red);
					}
					else if(subLevel==2){
						brain2.setImageResource(R.drawable.brain_red);
					}
					else if(subLevel==3){
						brain3.setImageResource(R.drawable.brain_red);
					}

					if (subLevel==3){
						Intent intent = new Intent(ShareBillActivity.this, GameResultScreen.class);
						showProgressBar=false;
						intent.putExtra("GameType", GameCodeEnums.SHARE_BILL.value());
						intent.putExtra("LEVEL", level);
						intent.putExtra("STARS", stars);
						startActivity(intent);
						ShareBillActivity.this.finish();
					}else {
						displayQuestion();
					}
				}
			}
		});
		
		// Same flow as the first option's listener.
		answer3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!showProgressBar) return;
				TextView option=(TextView)v;
				subLevel+=1;
				if(ans==Float.parseFloat(option.getText().toString().substring(0,option.getText().toString().indexOf("$")-2))){
					stars++;
					if(SettingsUtil.isSound){
						MediaPlayer mp=MediaPlayer.create(getApplicationContext(),R.raw.game_bonus);
						mp.seekTo(0);
						mp.start();
						mp.setOnCompletionListener(MediaPlayer::release);
					}
					if(subLevel==1){
						brain1.setImageResource(R.drawable.brain_top_correct);
					}
					if(subLevel==2){
						brain2.setImageResource(R.drawable.brain_top_correct);
					}
					if(subLevel==3){
						brain3.setImageResource(R.drawable.brain_top_correct);
					}
					if (subLevel==3){
						Intent intent = new Intent(ShareBillActivity.this, GameResultScreen.class);
						showProgressBar=false;
						intent.putExtra("GameType", GameCodeEnums.SHARE_BILL.value());
						intent.putExtra("LEVEL", level);
						intent.putExtra("STARS", stars);
						startActivity(intent);
						ShareBillActivity.this.finish();
					}else {
						displayQuestion();
					}
				}
				else{
					if(SettingsUtil.isSound){
						MediaPlayer mp=MediaPlayer.create(getApplicationContext(),R.raw.wrong_answer);
						mp.seekTo(0);
						mp.start();
						mp.setOnCompletionListener(MediaPlayer::release);
					}
					if(subLevel==1){
						brain1.setImageResource(R.drawable.brain_red);
					}
					else if(subLevel==2){
						brain2.setImageResource(R.drawable.brain_red);
					}
					else if(subLevel==3){
						brain3.setImageResource(R.drawable.brain_red);
					}

					if (subLevel==3){
						Intent intent = new Intent(ShareBillActivity.this, GameResultScreen.class);
						showProgressBar=false;
						intent.putExtra("GameType", GameCodeEnums.SHARE_BILL.value());
						intent.putExtra("LEVEL", level);
						intent.putExtra("STARS", stars);
						startActivity(intent);
						ShareBillActivity.this.finish();
					}else {
						displayQuestion();
					}
				}
			}
		});
		
		// Same flow as the first option's listener.
		answer4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!showProgressBar) return;
				TextView option=(TextView)v;
				subLevel+=1;
				if(ans==Float.parseFloat(option.getText().toString().substring(0,option.getText().toString().indexOf("$")-2))){
					stars++;
					if(SettingsUtil.isSound){
						MediaPlayer mp=MediaPlayer.create(getApplicationContext(),R.raw.game_bonus);
						mp.seekTo(0);
						mp.start();
						mp.setOnCompletionListener(MediaPlayer::release);
					}
					if(subLevel==1){
						brain1.setImageResource(R.drawable.brain_top_correct);
					}
					if(subLevel==2){
						brain2.setImageResource(R.drawable.brain_top_correct);
					}
					if(subLevel==3){
						brain3.setImageResource(R.drawable.brain_top_correct);
					}
					if (subLevel==3){
						Intent intent = new Intent(ShareBillActivity.this, GameResultScreen.class);
						showProgressBar=false;
						intent.putExtra("GameType", GameCodeEnums.SHARE_BILL.value());
						intent.putExtra("LEVEL", level);
						intent.putExtra("STARS", stars);
						startActivity(intent);
						ShareBillActivity.this.finish();
					}else {
						displayQuestion();
					}
				}
				else{
					if(SettingsUtil.isSound){
						MediaPlayer mp=MediaPlayer.create(getApplicationContext(),R.raw.wrong_answer);
						mp.seekTo(0);
						mp.start();
						mp.setOnCompletionListener(MediaPlayer::release);
					}
					if(subLevel==1){
						brain1.setImageResource(R.drawable.brain_red);
					}
					else if(subLevel==2){
						brain2.setImageResource(R.drawable.brain_red);
					}
					else if(subLevel==3){
						brain3.setImageResource(R.drawable.brain_red);
					}

					if (subLevel==3){
						Intent intent = new Intent(ShareBillActivity.this, GameResultScreen.class);
						showProgressBar=false;
						intent.putExtra("GameType", GameCodeEnums.SHARE_BILL.value());
						intent.putExtra("LEVEL", level);
						intent.putExtra("STARS", stars);
						startActivity(intent);
						ShareBillActivity.this.finish();
					}else {
						displayQuestion();
					}
				}
			}
		});
		// Each friend's share and the answer are level plus a random 0 to level*10-1. For level 2
		// each lies between 2 and 21.
		Random r = new Random();
		float a = level+r.nextInt(level*10);
		System.out.println(a);
		ans = level+r.nextInt(level*10);
		System.out.println(ans);
		float c = level+r.nextInt(level*10);
		System.out.println(c);
		float d = level+r.nextInt(level*10);
		System.out.println(d);
		// The total is the sum of all four shares, so the player's share is the total minus the
		// three friends' shares. Example: friends 5, 8 and 3 with ans 10 show a total of "26.00
		// $".
		float everone = ans + a + c + d;
		totalView.setText(String.valueOf(everone)+"0"+" "+"$");
		frd1.setText(String.valueOf(a)+"0"+" "+"$");
		frd2.setText(String.valueOf(c)+"0"+" "+"$");
		frd3.setText(String.valueOf(d)+"0"+" "+"$");
		// Picks which button holds the correct amount. The other three show ans+1, ans-1 and
		// ans+2, so all four amounts differ by whole numbers.
		int asnHolder = r.nextInt(4);
		if(asnHolder == 0){
			answer.setText(String.valueOf(ans)+"0"+" "+"$");
			answer2.setText(String.valueOf(ans+1)+"0"+" "+"$");
			answer3.setText(String.valueOf(ans-1)+"0"+" "+"$");
			answer4.setText(String.valueOf(ans+2)+"0"+" "+"$");
			
		}
		else if(asnHolder == 1){
			answer.setText(String.valueOf(ans+1)+"0"+" "+"$");
			answer2.setText(String.valueOf(ans)+"0"+" "+"$");
			answer3.setText(String.valueOf(ans-1)+"0"+" "+"$");
			answer4.setText(String.valueOf(ans+2)+"0"+" "+"$");
			
		}
		else if(asnHolder == 2){
			answer.setText(String.valueOf(ans+1)+"0"+" "+"$");
			answer2.setText(String.valueOf(ans-1)+"0"+" "+"$");
			answer3.setText(String.valueOf(ans)+"0"+" "+"$");
			answer4.setText(String.valueOf(ans+2)+"0"+" "+"$");
			
		}
		else if(asnHolder == 3){
			answer.setText(String.valueOf(ans+1)+"0"+" "+"$");
			answer2.setText(String.valueOf(ans+2)+"0"+" "+"$");
			answer3.setText(String.valueOf(ans-1)+"0"+" "+"$");
			answer4.setText(String.valueOf(ans)+"0"+" "+"$");
			
		}
		
	}


	/**
	 * Draws a later round the same way onCreate draws the first, except that ans is level twice
	 * plus the random part. For level 2 it lies between 4 and 23, while the friends' shares stay
	 * between 2 and 21.
	 */
	private void displayQuestion(){

		Random r = new Random();
		float a = level+r.nextInt(level*10);
		System.out.println(a);
		ans = level+level+r.nextInt(level*10);
		System.out.println(ans);
		float c = level+r.nextInt(level*10);
		System.out.println(c);
		float d = level+r.nextInt(level*10);
		System.out.println(d);
		float everone = ans + a + c + d;
		totalView.setText(String.valueOf(everone)+"0"+" "+"$");
		frd1.setText(String.valueOf(a)+"0"+" "+"$");
		frd2.setText(String.valueOf(c)+"0"+" "+"$");
		frd3.setText(String.valueOf(d)+"0"+" "+"$");
		int asnHolder = r.nextInt(4);
		if(asnHolder == 0){
			answer.setText(String.valueOf(ans)+"0"+" "+"$");
			answer2.setText(String.valueOf(ans+1)+"0"+" "+"$");
			answer3.setText(String.valueOf(ans-1)+"0"+" "+"$");
			answer4.setText(String.valueOf(ans+2)+"0"+" "+"$");

		}
		else if(asnHolder == 1){
			answer.setText(String.valueOf(ans+1)+"0"+" "+"$");
			answer2.setText(String.valueOf(ans)+"0"+" "+"$");
			answer3.setText(String.valueOf(ans-1)+"0"+" "+"$");
			answer4.setText(String.valueOf(ans+2)+"0"+" "+"$");

		}
		else if(asnHolder == 2){
			answer.setText(String.valueOf(ans+1)+"0"+" "+"$");
			answer2.setText(String.valueOf(ans-1)+"0"+" "+"$");
			answer3.setText(String.valueOf(ans)+"0"+" "+"$");
			answer4.setText(String.valueOf(ans+2)+"0"+" "+"$");

		}
		else if(asnHolder == 3){
			answer.setText(String.valueOf(ans+1)+"0"+" "+"$");
			answer2.setText(String.valueOf(ans+2)+"0"+" "+"$");
			answer3.setText(String.valueOf(ans-1)+"0"+" "+"$");
			answer4.setText(String.valueOf(ans)+"0"+" "+"$");

		}

	}
	/**
	 * Stops the timer and blocks answers, then opens the level screen. The gameCode extra holds
	 * the enum constant itself, not its value().
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		showProgressBar=false;
		Intent intent = new Intent(this, GameLevelActivity.class);
		intent.putExtra("gameCode", GameCodeEnums.SHARE_BILL);
		startActivity(intent);
		ShareBillActivity.this.finish();
	}

	/**
	 * Clearing the flag makes the running timer leave its loop at its next check, so the bar stops
	 * while the activity is hidden.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		showProgressBar=false;
	}
	
	/**
	 * Starts a replacement timer only after a pause has cleared the flag. The first call after
	 * onCreate finds the flag set and starts no timer.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(!showProgressBar) {
			// The bar shows the value reached before the pause, and the new timer goes on from it.
			progress1.setProgress(progressStatus1);
			progress1.setProgressColor(Color.parseColor("#9f9fba"));
			progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
			progress1.setMax(100);
			showProgressBar=true;
			// Assigning timer here makes any older thread still asleep fail the identity check and
			// exit, so it does not run alongside this one.
			timer = new Thread(new Runnable() {
				public void run() {
					while (timer == Thread.currentThread() && showProgressBar && progressStatus1<=100) {
                        // Finishing is delayed by 1 s on the UI thread; the flag is cleared first
                        // so that only one result launch is posted.
                        if(progress1.getProgress()>=99){
                            showProgressBar=false;
                            // Nothing resets the flag during this second unless onResume runs
                            // again, so the loop has already ended and answers are ignored until
                            // the result screen opens.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showProgressBar=false;
                                    Intent intent = new Intent(getApplicationContext(), GameResultScreen.class);
                                    intent.putExtra("GameType", GameCodeEnums.SHARE_BILL.value());
                                    intent.putExtra("LEVEL", level);
                                    intent.putExtra("STARS", stars);
                                    startActivity(intent);
                                    ShareBillActivity.this.finish();
                                }
                            }, 1000);

                        }
						try {
							// This timer's step is level*80 ms, not the first timer's
							// (level+2)*150. At level 1 that is 80 ms against 450 ms, so the
							// remaining steps run faster after a resume.
							Thread.sleep((long)(level * 100 * 0.8));
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						progressStatus1 += 1;
						// Update the progress bar
						handler.post(new Runnable() {
							public void run() {
								progress1.setProgress(progressStatus1);
							}
						});
					}
				}
			});
			timer.start();
		}
		// The flag is left set whichever branch ran, so answers are accepted again after a resume.
		showProgressBar=true;
	}


}
