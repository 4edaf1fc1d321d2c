/*
 * Runs one timed anagram round. A word is shown, and four buttons offer one true anagram and three
 * decoys that each differ by one letter; the player gives five answers. onCreate binds the views,
 * picks the word list and the first timer length from the static level, and starts a
 * MyCountDownTimer. Each button listener checks its text against questionText with equivalent,
 * marks a brain icon, draws the next word with newgame and restarts the timer. The listeners, the
 * timer and onBackPressed share subLevel, stars, gameOver and the current timer, and the round
 * ends after five answers, on a timeout, or on back press.
 */
package veldenia.bestbraingames.com.veldenia.veldenia;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import veldenia.bestbraingames.com.veldenia.GameCodeEnums;
import veldenia.bestbraingames.com.veldenia.GameLevelActivity;
import veldenia.bestbraingames.com.veldenia.GameResultScreen;
import veldenia.bestbraingames.com.veldenia.R;
import veldenia.bestbraingames.com.veldenia.util.SettingsUtil;

/**
 * Round state lives in instance fields that onCreate, the four click listeners, the timer and
 * newgame all read and write. The static level, scoreInt and targetScore are public, so other
 * classes can reach them too.
 */
public class AnagramActivity extends AppCompatActivity {
    /**
     * Starts at 3 in onCreate and drops by one on each wrong answer, so one miss leaves 2 and five
     * misses leave -2. It is sent as STARS when the round ends by answers.
     */
    int stars;
    boolean isBackPressed;
    Button button;
    /**
     * Set on the last answer or on back press, and read by the timer's onFinish.
     */
    boolean gameOver;
    /**
     * One icon per question slot; subLevel 1 to 5 picks which one turns to the correct or red
     * image.
     */
    ImageView brain1, brain2, brain3, brain4, brain5;
    private Button button_text_1;
    private Button button_text_2;
    private Button button_text_3;
    private Button button_text_4;
    private TextView questionText;
    private TextView resultTextView;
    /**
     * Only read in this class, so it must hold 1 to 15 before onCreate runs. Only those values
     * create the timer that every click handler cancels and replaces.
     */
    public static int level;
    /**
     * Reset to 0 in onCreate, because a static value lasts across activity instances. It counts
     * correct answers for the score label.
     */
    public static int scoreInt = 0;
    /**
     * Replaced after every answer, and the old one is cancelled first so that only the newest
     * timer can reach onFinish.
     */
    MyCountDownTimer myCountDownTimer;
    /**
     * Set to 5 in onCreate. subLevel counts every answer, right or wrong, so the fifth answer ends
     * the round whichever branch it takes.
     */
    public static int targetScore;
    String randomWord1;
    String randomWord2;
    String randomWord3;
    /**
     * The word newgame last put into questionText, which the listeners compare against.
     */
    String currentword;
    /**
     * Shared generator for word picks and for the answer slot in placeDecoys; shuffle makes its
     * own Random.
     */
    Random r;
    private TextView scoreAnagram;
    RoundCornerProgressBar progress1;
    TextView textView;
    /**
     * The list newgame draws from. It starts with three-letter words for level 1, and onCreate
     * reassigns it for higher levels. A word listed twice, such as "now", is drawn twice as often.
     */
    private String[] namesArray = {"dog", "Cow", "act", "all", "and", "car",
            "Fox", "any", "are", "bar", "him", "mad", "zoo", "odd",
            "one", "two", "six", "far", "gym", "out", "saw", "see", "not", "now", "key", "eat", "sit", "now", "how", "buy", "jet", "ink", "our", "man", "get"};

    /**
     * The lists roughly grow with the level, from four letters here up to thirteen in
     * namesArray10, though some lists hold a few words of other lengths.
     */
    private String[] namesArray1 = {"Bear", "Deer", "Lamb", "Lion", "blog", "bang", "cute",
            "four", "five", "nine", "take", "fold", "bold", "make",
            "made", "more", "come", "just", "much", "navy",
            "very", "your", "this", "time", "were",
            "many", "some", "spew", "know", "just", "tact", "slow"};

    private String[] namesArray2 = {"arena", "augur", "cheer",
            "aurin", "baric", "chart", "cloud", "evade",
            "exode", "exult", "farse", "chair", "death",
            "devil", "fever", "hepar", "hexad",
            "homor", "photo", "rouge", "scrat", "screw", "sense", "scene", "shoot", "phone", "mouse", "watch", "know", "first", "third", "argon"};
    private String[] namesArray3 = {"dossel", "dosser", "dossil",
            "former", "icecap", "iceman", "invite",
            "invoke", "twelve", "exult", "eleven", "purvey",
            "survey", "pushed", "punish", "regret", "regrew", "rehash", "sorrow", "sorrel", "sortet", "actual", "adopt", "arise", "erase", "phone", "bangle", "badget", "gadget", "second", "fourth", "eighty"};

    private String[] namesArray4 = {"seventh", "twelvth", "aerist",
            "aerobat", "aerobic", "charles", "chouses",
            "created", "creates", "quizzer", "swizzle", "economy",
            "ecotone", "eclipse", "diggers", "diggling",
            "fairway", "digests", "diffuse", "idolize", "idiotic", "fairing", "lighten", "minutes", "ability", "alcohol", "against", "analyst", "advised", "airport", "academy", "advance"};
    private String[] namesArray5 = {"aboslute", "academic", "abstract",
            "accepted", "bachelor", "baseball", "bacteria",
            "capacity", "calender", "chemical", "circular", "database",
            "daughter", "discover", "election", "electric",
            "external", "footbll", "interior", "mountain", "operator", "practice", "quantity", "question", "specific", "spectrum", "vertical", "withdraw", "yourself", "wildlife", "woodland", "whatever"};
    private String[] namesArray6 = {"Fireboard", "Identical", "chocolate",
            "christmas", "beautiful", "happyness", "wednesday",
            "challenge", "celebrate", "dangerous", "masculine", "database",
            "daughter", "discover", "election", "electric",
            "external", "footbll", "interior", "mountain", "operator", "practice", "quantity", "question", "specific", "spectrum", "vertical", "withdraw", "yourself", "wildlife", "woodland", "whatever"};
    private String[] namesArray7 = {"california", "everything", "characters",
            "literature", "ferfection", "depression", "technology",
            "watermelon", "appreciate", "relaxation", "convection", "government",
            "television", "aberrtion", "retirement", "friendship",
            "punishment", "university", "helicopter", "generation", "adaption", "apocalypse", "understand", "leadership", "revolution", "motivation", "absolution", "instrument", "accelerate", "breathless", "disposable", "affliction"};
    private String[] namesArray8 = {"abandonment", "abbreviated", "abbreviates",
            "abdications", "abdominally", "aberrations", "abjurations",
            "abnormality", "abominating", "abolishment", "abortionist", "abracadabra",
            "aboveground", "abreactions", "absenteeism", "abomination"};
    /**
     * Case is kept as written, and equivalent is case-sensitive, so the answer button keeps a
     * capital letter where the word has one.
     */
    private String[] namesArray9 = {"Alliteration", "Unidentified", "Intermittent",
            "Pennsylvania", "Exacerbation", "aberrations", "abjurations",
            "Independence", "Relationship", "Professional", "Intelligence",
            "Organization", "Thanksgiving", "Commensalism", "absenteeism", "abomination"};
    private String[] namesArray10 = {"Syllabication", "Entertainment", "Constellation",
            "Communication", "Weightlifting", "aberrations", "abjurations",
            "Concentration", "Deforestation", "Appropriation", "Mummification",
            "Righteousness", "Globalization", "Extraordinary", "absenteeism", "abomination"};
    /**
     * Counts the answers given in this round, 0 before the first. Each click raises it before
     * anything else, so it equals the number of the question being answered.
     */
    int subLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.content_anagram);
        // The background is asked for at 10 by 10 pixels, so only a tiny bitmap is held and the
        // ImageView scales it up.
        Glide.with(getApplicationContext())
                .load(R.drawable.bg_anagram)
                .asBitmap()
                .override(10, 10)
                .into((ImageView) findViewById(R.id.layout_background));
        brain1 = (ImageView) findViewById(R.id.brain1);
        brain2 = (ImageView) findViewById(R.id.brain2);
        brain3 = (ImageView) findViewById(R.id.brain3);
        brain4 = (ImageView) findViewById(R.id.brain4);
        brain5 = (ImageView) findViewById(R.id.brain5);
        // These resets give each launch a fresh round with 3 stars, no answers and no score.
        stars = 3;
        isBackPressed = false;
        scoreInt = 0;
        subLevel = 0;
        gameOver = false;
        button_text_1 = (Button) findViewById(R.id.anagram_text_1);
        button_text_2 = (Button) findViewById(R.id.anagram_text_2);
        button_text_3 = (Button) findViewById(R.id.anagram_text_3);
        button_text_4 = (Button) findViewById(R.id.anagram_text_4);
        questionText = (TextView) findViewById(R.id.anagram);
        resultTextView = (TextView) findViewById(R.id.reverseAnagram);
        scoreAnagram = (TextView) findViewById(R.id.scoreAnagram);
        // r must exist before newgame, which draws from it.
        r = new Random();
        // Fills the first question and buttons from the initial three-letter list. Level 1 keeps
        // this result; the other branches overwrite it.
        newgame();
        resultTextView.setEnabled(true);
        progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bar);
        progress1.setProgressColor(Color.parseColor("#3498DB"));
        progress1.setProgressBackgroundColor(Color.parseColor("#F2F3F4"));
        // The maximum matches the timer: 15000 ms divided by 200 in onTick gives 75, so a
        // 15-second question starts with a full bar. A 13000 ms start shows about 65 of 75 on the
        // first tick.
        progress1.setMax(75);
        // Five answers end the round.
        targetScore = 5;

        // Level 1 keeps the question newgame already placed and only starts the timer.
        if (level == 1) {
            progress1.setProgress(100);
            // A 15000 ms countdown that ticks every 100 ms.
            myCountDownTimer = new MyCountDownTimer(15000, 100);
            myCountDownTimer.start();
        } else if (level == 2) {
            // newgame fills everything from the old list first. The lines that follow replace the
            // question and all four buttons.
            newgame();
            int length = namesArray1.length;
            // Here the first question is drawn straight from namesArray1; the buttons get
            // shuffleword() permutations, and placeDecoys() keeps one of them as the answer.
            questionText.setText(namesArray1[r.nextInt(length)]);
            // Later questions of level 2 also come from namesArray1.
            namesArray = namesArray1;
            button_text_1.setText(shuffleword(questionText.getText().toString()));
            button_text_2.setText(shuffleword(questionText.getText().toString()));
            button_text_3.setText(shuffleword(questionText.getText().toString()));
            button_text_4.setText(shuffleword(questionText.getText().toString()));
            // placeDecoys needs all four buttons to hold anagrams already, because it leaves one
            // of them untouched as the answer.
            placeDecoys();
            progress1.setProgress(100);
            myCountDownTimer = new MyCountDownTimer(15000, 100);
            myCountDownTimer.start();
        } else if (level == 3) {
            newgame();
            int length = namesArray2.length;
            // Level 3 opens with a namesArray2 word, but namesArray is switched to namesArray3
            // below, so the next questions come from that list.
            questionText.setText(namesArray2[r.nextInt(length)]);
            button_text_1.setText(shuffleword(questionText.getText().toString()));
            button_text_2.setText(shuffleword(questionText.getText().toString()));
            button_text_3.setText(shuffleword(questionText.getText().toString()));
            button_text_4.setText(shuffleword(questionText.getText().toString()));
            placeDecoys();
            progress1.setProgress(100);
            myCountDownTimer = new MyCountDownTimer(15000, 100);
            myCountDownTimer.start();
            namesArray = namesArray3;
        } else if (level == 4) {
            newgame();
            int length = namesArray3.length;
            // As in level 3, the first word comes from one list and later rounds use the next one.
            questionText.setText(namesArray3[r.nextInt(length)]);
            button_text_1.setText(shuffleword(questionText.getText().toString()));
            button_text_2.setText(shuffleword(questionText.getText().toString()));
            button_text_3.setText(shuffleword(questionText.getText().toString()));
            button_text_4.setText(shuffleword(questionText.getText().toString()));
            placeDecoys();
            progress1.setProgress(100);
            myCountDownTimer = new MyCountDownTimer(15000, 100);
            myCountDownTimer.start();
            namesArray = namesArray4;
        } else if (level == 5) {
            newgame();
            int length = namesArray4.length;
            // First word from namesArray4; namesArray5 feeds the rest of the round.
            questionText.setText(namesArray4[r.nextInt(length)]);
            button_text_1.setText(shuffleword(questionText.getText().toString()));
            button_text_2.setText(shuffleword(questionText.getText().toString()));
            button_text_3.setText(shuffleword(questionText.getText().toString()));
            button_text_4.setText(shuffleword(questionText.getText().toString()));
            placeDecoys();
            namesArray = namesArray5;
            progress1.setProgress(100);
            myCountDownTimer = new MyCountDownTimer(15000, 100);
            myCountDownTimer.start();
        }

        else if (level == 6) {
            newgame();
            int length = namesArray5.length;
            // First word from namesArray5; namesArray6 feeds the rest of the round.
            questionText.setText(namesArray5[r.nextInt(length)]);
            button_text_1.setText(shuffleword(questionText.getText().toString()));
            button_text_2.setText(shuffleword(questionText.getText().toString()));
            button_text_3.setText(shuffleword(questionText.getText().toString()));
            button_text_4.setText(shuffleword(questionText.getText().toString()));
            placeDecoys();
            namesArray = namesArray6;
            progress1.setProgress(100);
            myCountDownTimer = new MyCountDownTimer(15000, 100);
            myCountDownTimer.start();
        }
        else if (level == 7) {
            newgame();
            int length = namesArray6.length;
            // First word from namesArray6; namesArray7 is used only by the newgame calls after
            // each answer.
            questionText.setText(namesArray6[r.nextInt(length)]);
            button_text_1.setText(shuffleword(questionText.getText().toString()));
            button_text_2.setText(shuffleword(questionText.getText().toString()));
            button_text_3.setText(shuffleword(questionText.getText().toString()));
            button_text_4.setText(shuffleword(questionText.getText().toString()));
            placeDecoys();
            namesArray = namesArray7;
            progress1.setProgress(100);
            // Levels 7 to 15 give the first question between 14500 and 11000 ms. Every later
            // question gets 15000 ms, because the listeners always restart the timer at that
            // length.
            myCountDownTimer = new MyCountDownTimer(14500, 100);
            myCountDownTimer.start();
        }
        else if (level == 8) {
            newgame();
            int length = namesArray8.length;
            // From level 8 on, the first word and all later ones come from the same list.
            questionText.setText(namesArray8[r.nextInt(length)]);
            button_text_1.setText(shuffleword(questionText.getText().toString()));
            button_text_2.setText(shuffleword(questionText.getText().toString()));
            button_text_3.setText(shuffleword(questionText.getText().toString()));
            button_text_4.setText(shuffleword(questionText.getText().toString()));
            placeDecoys();
            namesArray = namesArray8;
            progress1.setProgress(100);
            myCountDownTimer = new MyCountDownTimer(14000, 100);
            myCountDownTimer.start();
        }
        else if (level == 9) {
            newgame();
            int length = namesArray9.length;
            questionText.setText(namesArray9[r.nextInt(length)]);
            button_text_1.setText(shuffleword(questionText.getText().toString()));
            button_text_2.setText(shuffleword(questionText.getText().toString()));
            button_text_3.setText(shuffleword(questionText.getText().toString()));
            button_text_4.setText(shuffleword(questionText.getText().toString()));
            placeDecoys();
            namesArray = namesArray9;
            progress1.setProgress(100);
            myCountDownTimer = new MyCountDownTimer(13000, 100);
            myCountDownTimer.start();
        }
        else if (level == 10) {
            newgame();
            int length = namesArray10.length;
            // Levels 10 to 15 all use namesArray10 and differ only in the first timer length.
            questionText.setText(namesArray10[r.nextInt(length)]);
            button_text_1.setText(shuffleword(questionText.getText().toString()));
            button_text_2.setText(shuffleword(questionText.getText().toString()));
            button_text_3.setText(shuffleword(questionText.getText().toString()));
            button_text_4.setText(shuffleword(questionText.getText().toString()));
            placeDecoys();
            namesArray = namesArray10;
            progress1.setProgress(100);
            myCountDownTimer = new MyCountDownTimer(13500, 100);
            myCountDownTimer.start();
        }
        else if (level == 11) {
            newgame();
            int length = namesArray10.length;
            questionText.setText(namesArray10[r.nextInt(length)]);
            button_text_1.setText(shuffleword(questionText.getText().toString()));
            button_text_2.setText(shuffleword(questionText.getText().toString()));
            button_text_3.setText(shuffleword(questionText.getText().toString()));
            button_text_4.setText(shuffleword(questionText.getText().toString()));
            placeDecoys();
            namesArray = namesArray10;
            progress1.setProgress(100);
            myCountDownTimer = new MyCountDownTimer(13000, 100);
            myCountDownTimer.start();
        }
        else if (level == 12) {
            newgame();
            int length = namesArray10.length;
            questionText.setText(namesArray10[r.nextInt(length)]);
            button_text_1.setText(shuffleword(questionText.getText().toString()));
            button_text_2.setText(shuffleword(questionText.getText().toString()));
            button_text_3.setText(shuffleword(questionText.getText().toString()));
            button_text_4.setText(shuffleword(questionText.getText().toString()));
            placeDecoys();
            namesArray = namesArray10;
            progress1.setProgress(100);
            myCountDownTimer = new MyCountDownTimer(12500, 100);
            myCountDownTimer.start();
        }
        else if (level == 13) {
            newgame();
            int length = namesArray10.length;
            questionText.setText(namesArray10[r.nextInt(length)]);
            button_text_1.setText(shuffleword(questionText.getText().toString()));
            button_text_2.setText(shuffleword(questionText.getText().toString()));
            button_text_3.setText(shuffleword(questionText.getText().toString()));
            button_text_4.setText(shuffleword(questionText.getText().toString()));
            placeDecoys();
            namesArray = namesArray10;
            progress1.setProgress(100);
            myCountDownTimer = new MyCountDownTimer(12000, 100);
            myCountDownTimer.start();
        }
        else if (level == 14) {
            newgame();
            int length = namesArray10.length;
            questionText.setText(namesArray10[r.nextInt(length)]);
            button_text_1.setText(shuffleword(questionText.getText().toString()));
            button_text_2.setText(shuffleword(questionText.getText().toString()));
            button_text_3.setText(shuffleword(questionText.getText().toString()));
            button_text_4.setText(shuffleword(questionText.getText().toString()));
            placeDecoys();
            namesArray = namesArray10;
            progress1.setProgress(100);
            myCountDownTimer = new MyCountDownTimer(11500, 100);
            myCountDownTimer.start();
        }
        else if (level == 15) {
            newgame();
            int length = namesArray10.length;
            questionText.setText(namesArray10[r.nextInt(length)]);
            button_text_1.setText(shuffleword(questionText.getText().toString()));
            button_text_2.setText(shuffleword(questionText.getText().toString()));
            button_text_3.setText(shuffleword(questionText.getText().toString()));
            button_text_4.setText(shuffleword(questionText.getText().toString()));
            placeDecoys();
            namesArray = namesArray10;
            progress1.setProgress(100);
            myCountDownTimer = new MyCountDownTimer(11000, 100);
            myCountDownTimer.start();
        }


        // All four listeners follow the same flow. They differ only in which button's text is
        // checked and which buttons are set enabled.
        button_text_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Raised first, so the icon choice and the end checks below see this answer's
                // number, 1 to 5.
                subLevel++;
                // The answer is right when the button text is a permutation of the question word,
                // letter for letter and case for case.
                if (equivalent(button_text_1.getText().toString(), questionText.getText().toString())) {
                    if (SettingsUtil.isSound) {
                        // Each click creates a new player, and the completion listener releases it
                        // once the sound has played.
                        MediaPlayer click = MediaPlayer.create(getApplicationContext(), R.raw.game_bonus);
                        click.seekTo(0);
                        click.start();
                        click.setOnCompletionListener(MediaPlayer::release);
                    }
                    if (subLevel == 1) {
                        // The icon matching this answer's number turns to the correct image.
                        brain1.setImageResource(R.drawable.brain_top_correct);
                    } else if (subLevel == 2) {
                        brain2.setImageResource(R.drawable.brain_top_correct);

                    } else if (subLevel == 3) {
                        brain3.setImageResource(R.drawable.brain_top_correct);

                    } else if (subLevel == 4) {
                        brain4.setImageResource(R.drawable.brain_top_correct);

                    } else if (subLevel == 5) {
                        brain5.setImageResource(R.drawable.brain_top_correct);
                    }
                    resultTextView.setText("corrcet");
                    button_text_1.setEnabled(true);
                    // The next word is drawn before the end check, so on the final answer a new
                    // question fills the screen just before finish().
                    newgame();

                    // The old timer is cancelled before it is replaced, so its onFinish cannot end
                    // the round. The new one always runs 15000 ms, whatever the level's first
                    // length.
                    myCountDownTimer.cancel();
                    progress1.setProgress(100);
                    myCountDownTimer = new MyCountDownTimer(15000, 100);
                    myCountDownTimer.start();

                    // scoreInt counts only correct answers, while subLevel counts all answers.
                    scoreInt++;
                    // With two misses then three hits, subLevel reaches 5 here on the fifth click.
                    // gameOver must be set, because the timer just started keeps running after
                    // finish(), and its onFinish would otherwise open a second result screen with
                    // zero stars.
                    if (subLevel >= targetScore) {
                        gameOver = true;

                        Intent intent = new Intent(AnagramActivity.this, GameResultScreen.class);
                        intent.putExtra("GameType", GameCodeEnums.ANAGRAM.value());
                        intent.putExtra("LEVEL", level);
                        // The stars sent are 3 minus the number of wrong answers; one miss gives
                        // 2.
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        finish();
                    }
                    scoreAnagram.setText("Score : " + scoreInt);

                } else {

                    // Each wrong answer costs one star, and a timeout ignores stars entirely.
                    stars--;
                    if (SettingsUtil.isSound) {
                        MediaPlayer click = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer);
                        click.seekTo(0);
                        click.start();
                        click.setOnCompletionListener(MediaPlayer::release);
                    }
                    if (subLevel == 1) {
                        // The icon for this answer's slot turns red.
                        brain1.setImageResource(R.drawable.brain_red);
                    } else if (subLevel == 2) {
                        brain2.setImageResource(R.drawable.brain_red);

                    } else if (subLevel == 3) {
                        brain3.setImageResource(R.drawable.brain_red);

                    } else if (subLevel == 4) {
                        brain4.setImageResource(R.drawable.brain_red);

                    } else if (subLevel == 5) {
                        brain5.setImageResource(R.drawable.brain_red);
                    }
                    // A mistake keeps the timeout; only the fifth answer ends the game here.
                    gameOver = subLevel == 5;
                    button_text_3.setEnabled(true);
                    button_text_2.setEnabled(true);
                    button_text_4.setEnabled(true);
                    resultTextView.setText("Wrong");
                    newgame();

                    myCountDownTimer.cancel();
                    progress1.setProgress(100);
                    // The restarted timer gives the next question a full 15000 ms.
                    myCountDownTimer = new MyCountDownTimer(15000, 100);
                    myCountDownTimer.start();

                    // The timer started just above is cancelled before leaving, so it cannot fire
                    // later.
                    if (subLevel == 5) {
                        myCountDownTimer.cancel();
                        Intent intent = new Intent(AnagramActivity.this, GameResultScreen.class);
                        intent.putExtra("GameType", GameCodeEnums.ANAGRAM.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        finish();
                    }
                }


            }
        });
        // Same flow as the first listener, checking button_text_2. Here the sound plays before the
        // star is taken, which changes nothing.
        button_text_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                subLevel++;
                if (equivalent(button_text_2.getText().toString(), questionText.getText().toString())) {
                    if (SettingsUtil.isSound) {
                        MediaPlayer click = MediaPlayer.create(getApplicationContext(), R.raw.game_bonus);
                        click.seekTo(0);
                        click.start();
                        click.setOnCompletionListener(MediaPlayer::release);
                    }
                    if (subLevel == 1) {
                        brain1.setImageResource(R.drawable.brain_top_correct);
                    } else if (subLevel == 2) {
                        brain2.setImageResource(R.drawable.brain_top_correct);

                    } else if (subLevel == 3) {
                        brain3.setImageResource(R.drawable.brain_top_correct);

                    } else if (subLevel == 4) {
                        brain4.setImageResource(R.drawable.brain_top_correct);

                    } else if (subLevel == 5) {
                        brain5.setImageResource(R.drawable.brain_top_correct);
                    }
                    resultTextView.setText("corrcet");
                    button_text_2.setEnabled(true);
                    newgame();

                    myCountDownTimer.cancel();
                    progress1.setProgress(100);
                    myCountDownTimer = new MyCountDownTimer(15000, 100);
                    myCountDownTimer.start();

                    scoreInt++;
                    if (subLevel >= targetScore) {
                        gameOver = true;
                        Intent intent = new Intent(AnagramActivity.this, GameResultScreen.class);
                        intent.putExtra("GameType", GameCodeEnums.ANAGRAM.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        finish();
                    }
                    scoreAnagram.setText("Score : " + scoreInt);

                } else {
                    if (SettingsUtil.isSound) {
                        MediaPlayer click = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer);
                        click.seekTo(0);
                        click.start();
                        click.setOnCompletionListener(MediaPlayer::release);
                    }
                    stars--;
                    if (subLevel == 1) {
                        brain1.setImageResource(R.drawable.brain_red);
                    } else if (subLevel == 2) {
                        brain2.setImageResource(R.drawable.brain_red);

                    } else if (subLevel == 3) {
                        brain3.setImageResource(R.drawable.brain_red);

                    } else if (subLevel == 4) {
                        brain4.setImageResource(R.drawable.brain_red);

                    } else if (subLevel == 5) {
                        brain5.setImageResource(R.drawable.brain_red);
                    }
                    gameOver = subLevel == 5;
                    button_text_3.setEnabled(true);
                    button_text_1.setEnabled(true);
                    button_text_4.setEnabled(true);
                    resultTextView.setText("Wrong");
                    newgame();

                    myCountDownTimer.cancel();
                    progress1.setProgress(100);
                    myCountDownTimer = new MyCountDownTimer(15000, 100);
                    myCountDownTimer.start();

                    if (subLevel == 5) {
                        myCountDownTimer.cancel();
                        Intent intent = new Intent(AnagramActivity.this, GameResultScreen.class);
                        intent.putExtra("GameType", GameCodeEnums.ANAGRAM.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        finish();
                    }
                }


            }
        });

        // Same flow as the first listener, checking button_text_3.
        button_text_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                subLevel++;
                if (equivalent(button_text_3.getText().toString(), questionText.getText().toString())) {
                    if (SettingsUtil.isSound) {
                        MediaPlayer click = MediaPlayer.create(getApplicationContext(), R.raw.game_bonus);
                        click.seekTo(0);
                        click.start();
                        click.setOnCompletionListener(MediaPlayer::release);
                    }
                    if (subLevel == 1) {
                        brain1.setImageResource(R.drawable.brain_top_correct);
                    } else if (subLevel == 2) {
                        brain2.setImageResource(R.drawable.brain_top_correct);

                    } else if (subLevel == 3) {
                        brain3.setImageResource(R.drawable.brain_top_correct);

                    } else if (subLevel == 4) {
                        brain4.setImageResource(R.drawable.brain_top_correct);

                    } else if (subLevel == 5) {
                        brain5.setImageResource(R.drawable.brain_top_correct);
                    }
                    resultTextView.setText("corrcet");
                    button_text_3.setEnabled(true);
                    newgame();

                    myCountDownTimer.cancel();
                    progress1.setProgress(100);
                    myCountDownTimer = new MyCountDownTimer(15000, 100);
                    myCountDownTimer.start();

                    scoreInt++;
                    if (subLevel >= targetScore) {
                        gameOver = true;
                        Intent intent = new Intent(AnagramActivity.this, GameResultScreen.class);
                        intent.putExtra("GameType", GameCodeEnums.ANAGRAM.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        finish();
                    }
                    scoreAnagram.setText("Score : " + scoreInt);

                } else {
                    stars--;
                    if (SettingsUtil.isSound) {
                        MediaPlayer click = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer);
                        click.seekTo(0);
                        click.start();
                        click.setOnCompletionListener(MediaPlayer::release);
                    }
                    if (subLevel == 1) {
                        brain1.setImageResource(R.drawable.brain_red);
                    } else if (subLevel == 2) {
                        brain2.setImageResource(R.drawable.brain_red);

                    } else if (subLevel == 3) {
                        brain3.setImageResource(R.drawable.brain_red);

                    } else if (subLevel == 4) {
                        brain4.setImageResource(R.drawable.brain_red);

                    } else if (subLevel == 5) {
                        brain5.setImageResource(R.drawable.brain_red);
                    }
                    gameOver = subLevel == 5;
                    button_text_1.setEnabled(true);
                    button_text_2.setEnabled(true);
                    button_text_4.setEnabled(true);
                    resultTextView.setText("Wrong");
                    newgame();

                    myCountDownTimer.cancel();
                    progress1.setProgress(100);
                    myCountDownTimer = new MyCountDownTimer(15000, 100);
                    myCountDownTimer.start();

                    if (subLevel == 5) {
                        myCountDownTimer.cancel();
                        Intent intent = new Intent(AnagramActivity.this, GameResultScreen.class);
                        intent.putExtra("GameType", GameCodeEnums.ANAGRAM.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        finish();
                    }
                }

            }
        });
        // Same flow as the first listener, checking button_text_4.
        button_text_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                subLevel++;
                if (equivalent(button_text_4.getText().toString(), questionText.getText().toString())) {
                    if (SettingsUtil.isSound) {
                        MediaPlayer click = MediaPlayer.create(getApplicationContext(), R.raw.game_bonus);
                        click.seekTo(0);
                        click.start();
                        click.setOnCompletionListener(MediaPlayer::release);
                    }
                    if (subLevel == 1) {
                        brain1.setImageResource(R.drawable.brain_top_correct);
                    } else if (subLevel == 2) {
                        brain2.setImageResource(R.drawable.brain_top_correct);

                    } else if (subLevel == 3) {
                        brain3.setImageResource(R.drawable.brain_top_correct);

                    } else if (subLevel == 4) {
                        brain4.setImageResource(R.drawable.brain_top_correct);

                    } else if (subLevel == 5) {
                        brain5.setImageResource(R.drawable.brain_top_correct);
                    }
                    resultTextView.setText("corrcet");
                    button_text_4.setEnabled(true);
                    newgame();

                    myCountDownTimer.cancel();
                    progress1.setProgress(100);
                    myCountDownTimer = new MyCountDownTimer(15000, 100);
                    myCountDownTimer.start();

                    scoreInt++;
                    if (subLevel >= targetScore) {
                        gameOver = true;
                        Intent intent = new Intent(AnagramActivity.this, GameResultScreen.class);
                        intent.putExtra("GameType", GameCodeEnums.ANAGRAM.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        finish();
                    }
                    scoreAnagram.setText("Score : " + scoreInt);

                } else {
                    stars--;
                    if (SettingsUtil.isSound) {
                        MediaPlayer click = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer);
                        click.seekTo(0);
                        click.start();
                        click.setOnCompletionListener(MediaPlayer::release);
                    }
                    if (subLevel == 1) {
                        brain1.setImageResource(R.drawable.brain_red);
                    } else if (subLevel == 2) {
                        brain2.setImageResource(R.drawable.brain_red);

                    } else if (subLevel == 3) {
                        brain3.setImageResource(R.drawable.brain_red);

                    } else if (subLevel == 4) {
                        brain4.setImageResource(R.drawable.brain_red);

                    } else if (subLevel == 5) {
                        brain5.setImageResource(R.drawable.brain_red);
                    }
                    gameOver = subLevel == 5;
                    button_text_3.setEnabled(true);
                    button_text_2.setEnabled(true);
                    button_text_1.setEnabled(true);
                    resultTextView.setText("Wrong");
                    newgame();

                    myCountDownTimer.cancel();
                    progress1.setProgress(100);
                    myCountDownTimer = new MyCountDownTimer(15000, 100);
                    myCountDownTimer.start();

                    if (subLevel == 5) {
                        myCountDownTimer.cancel();
                        Intent intent = new Intent(AnagramActivity.this, GameResultScreen.class);
                        intent.putExtra("GameType", GameCodeEnums.ANAGRAM.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            private void updateWord() {

            }
        });


    }


    /**
     * Drives the progress bar and ends the game with zero stars on timeout, unless gameOver has
     * been set.
     */
    public class MyCountDownTimer extends CountDownTimer {
        /**
         * Total length and tick interval go straight to CountDownTimer, both in milliseconds.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division maps time left onto the 0 to 75 bar. With 7400 ms left the bar
            // shows 37, and with 199 ms left it shows 0.
            int progress = (int) (millisUntilFinished / 200);
            progress1.setProgress(progress);
        }

        @Override
        public void onFinish() {
            // gameOver becomes true after the fifth answer and on back press. Once set, a timeout
            // no longer opens the result screen.
            if (!gameOver) {

                Intent intent = new Intent(AnagramActivity.this, GameResultScreen.class);
                intent.putExtra("GameType", GameCodeEnums.ANAGRAM.value());
                intent.putExtra("LEVEL", level);
                // A timeout reports 0 stars, whatever the answers given so far.
                intent.putExtra("STARS", 0);
                startActivity(intent);
                finish();
            }

        }
    }

    /**
     * Splits the word into one-character strings, shuffles them and joins them again.
     * Arrays.asList gives a fixed-size list, which shuffle can still reorder because it only swaps
     * elements. Any empty piece from split adds nothing when joined, so the result is a
     * permutation of word. It can equal the input, one time in six for three distinct letters.
     */
    private String shuffleword(String word) {
        List<String> letters = Arrays.asList(word.split(""));
        Collections.shuffle(letters);
        String shuffled = "";
        for (String letter : letters) {
            shuffled += letter;
        }
        return shuffled;
    }

    /** Turns all buttons but one, picked at random, into decoys of the question word. */
    private void placeDecoys() {
        Button[] buttons = {button_text_1, button_text_2, button_text_3, button_text_4};
        // Picks a slot from 0 to 3 to keep as the answer.
        int answer = r.nextInt(buttons.length);
        for (int i = 0; i < buttons.length; i++) {
            if (i != answer) {
                // Each decoy is built from the current question text, so questionText must already
                // hold the word.
                buttons[i].setText(shuffle(questionText.getText().toString(), false));
            }
        }
    }

    /**
     * Starts a round: it picks a word from namesArray, puts it in questionText, and fills the four
     * buttons in random order. One button gets an anagram of the word, and three get
     * one-letter-altered decoys, all in the word's case.
     */
    private void newgame() {

        // Picks the question word, which fixes which letters the answer button must contain.
        currentword = namesArray[r.nextInt(namesArray.length)];
        randomWord1 = namesArray[r.nextInt(namesArray.length)];
        randomWord2 = namesArray[r.nextInt(namesArray.length)];
        randomWord3 = namesArray[r.nextInt(namesArray.length)];

        while (currentword.equalsIgnoreCase(randomWord1)) {
            randomWord1 = namesArray[r.nextInt(namesArray.length)];
        }
        while (currentword.equalsIgnoreCase(randomWord2)) {
            randomWord2 = namesArray[r.nextInt(namesArray.length)];
        }
        while (currentword.equalsIgnoreCase(randomWord3)) {
            randomWord3 = namesArray[r.nextInt(namesArray.length)];
        }

        // The word is shown here, and equivalent reads it back from questionText at click time.
        questionText.setText(currentword);


        ArrayList<String> words =new ArrayList<> ();

        // Only this entry keeps all of the word's letters, so only this button can satisfy
        // equivalent() against questionText.
        words.add(shuffle(currentword,true));

        // The decoys keep the word's case and have one letter replaced, so equivalent() is false.
        words.add(shuffle(currentword,false));
        words.add(shuffle(currentword,false));
        words.add(shuffle(currentword,false));
        // Mixes the list so the true anagram lands on a random button.
        Collections.shuffle(words);

        // The order of the mixed list decides the order of the buttons.
        button_text_1.setText(words.get(0));
        button_text_2.setText(words.get(1));
        button_text_3.setText(words.get(2));
        button_text_4.setText(words.get(3));

    }
    /**
     * Shuffles input, then overwrites one position when isAnswer is false, so decoys differ
     * from the real word by exactly one letter of the same case. For example, "dog" may shuffle to
     * "gdo", and with i = 1 it becomes "gao". An empty input throws, because nextInt(0) rejects a
     * bound of zero.
     */
    public String shuffle(String input, boolean isAnswer) {
        List<Character> characters = new ArrayList<Character>();
        for (char c : input.toCharArray()) {
            characters.add(c);
        }
        // A new Random per call, separate from the activity's r.
        Random random = new Random();
        // The index comes from the list size before shuffling. Shuffling keeps the size, so the
        // index stays valid.
        int i = random.nextInt(characters.size());
        Collections.shuffle(characters);
        // The answer keeps this letter; a decoy has it replaced below.
        Character ch=characters.get(i);
        // A letter that is already 'A' or 'a' becomes 'B' or 'b' instead, so the swap always
        // changes the multiset of letters. Because of this, a decoy can never pass equivalent()
        // against its source.
        if(!isAnswer) {
            if (Character.toUpperCase(ch) != 'A') {
                // Removing then adding at the same index replaces the letter in place and keeps
                // the length.
                characters.remove(i);
                characters.add(i, Character.isLowerCase(ch) ? 'a' : 'A');
            }
            else{
                characters.remove(i);
                // Adding one to the code gives 'B' from 'A' and 'b' from 'a'.
                characters.add(i, (char) (ch + 1));
            }
        }
        // Joins the characters back into the final string.
        String s = "";
        for (char c : characters) {
            s = s + c;
        }
        return s;

    }

    /**
     * Sorting both arrays makes any two permutations equal: "dog" and "gdo" both become "dgo",
     * while the decoy "gao" becomes "ago" and fails. The check is case-sensitive, so "Cow" and
     * "woc" differ, and words of different length never match. Each input is copied by toCharArray
     * before sorting, so the strings are unchanged. A null argument throws NullPointerException.
     */
    public static boolean equivalent(String s1, String s2) {
        char[] c1 = s1.toCharArray();
        char[] c2 = s2.toCharArray();

        Arrays.sort(c1);
        Arrays.sort(c2);

        return Arrays.equals(c1, c2);
    }

    /**
     * gameOver is set so a timer that is still pending does not open the result screen after the
     * user has left. The level screen is opened with the ANAGRAM code so it shows this game's levels.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so the running timer's onFinish does nothing once the
        // screen is left.
        gameOver = true;
        Intent intent = new Intent(this, GameLevelActivity.class);
        // The level screen gets the enum constant under "gameCode", while the result screen gets
        // GameCodeEnums.ANAGRAM.value() under "GameType".
        intent.putExtra("gameCode", GameCodeEnums.ANAGRAM);
        startActivity(intent);
        finish();

    }
}
