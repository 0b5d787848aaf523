/*
 * Shows a live board of nine guesses and a shared date and game banner, each read from Firebase
 * Realtime Database through a value listener attached in onCreate and removed in onDestroy. The
 * user's own guess is typed into one field and, when not empty, pushed as a new child under
 * "insert" through a reused NumberInsert object. Each send and each refresh shows a
 * non-cancellable spinner for two seconds and then a toast, and a send also loads an interstitial
 * ad that shows itself once loaded. A separate 3.5-second startup spinner is kept in fields so
 * onDestroy can cancel and dismiss it.
 */
package kerala.lottery.guessing;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class AbcboardActivity extends AppCompatActivity {
    /**
     * The startup spinner made by ready(); it is a field, like loadingTimer, because onDestroy
     * dismisses it and cancels its timer.
     */
    ProgressDialog progressDoalog;
    Timer loadingTimer;
    /**
     * Replaced by a new instance on every send; displayInterstitial acts on whichever instance is
     * current.
     */
    private InterstitialAd interstitial;
    private AdView mAdView;
TextView guessdate,gamename,abcguessone,abcguesstwo,abcguessthree,abcguessfour,abcguessfive,abcguesssix,abcguessseven,abcguesseight,abcguessnine;
    DatabaseReference insert;
    /**
     * One object serves every send; setNumber overwrites its number before each push.
     */
    NumberInsert numberInsert;
    EditText sendabcguess;
    /**
     * Kept so onDestroy can detach these exact listener instances from the paths they were added
     * to.
     */
    ValueEventListener bannerListener, boardListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abcboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Starts the startup spinner and its 3500 ms timer, storing both in fields for onDestroy.
        ready();
        // getSupportActionBar() returns the toolbar set just above, so these calls must stay after
        // setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // push() under this path makes a new child for each guess, so earlier submissions are
        // kept.
        insert = FirebaseDatabase.getInstance().getReference("insert");
        numberInsert = new NumberInsert();
        // The completion callback is empty, so the banner request below does not wait for
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        guessdate = findViewById(R.id.guessdate);
        gamename = findViewById(R.id.gamename);
        abcguessone =findViewById(R.id.abcguessone);
        abcguesstwo =findViewById(R.id.abcguesstwo);
        abcguessthree =findViewById(R.id.abcguessthree);
        sendabcguess = findViewById(R.id.sendabcguess);
        abcguessfour = findViewById(R.id.abcguessfour);
        abcguessfive = findViewById(R.id.abcguessfive);
        abcguesssix = findViewById(R.id.abcguesssix);
        abcguessseven=findViewById(R.id.abcguessseven);
        abcguesseight = findViewById(R.id.abcguesseight);
        abcguessnine = findViewById(R.id.abcguessnine);
        // A value listener fires once with the current data and again on every change, so these
        // views stay current until onDestroy removes the listeners.
        bannerListener = FirebaseDatabase.getInstance().getReference("boardbanner").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // getValue() gives null for a missing child, which shows as empty text.
                String date = Objects.toString(snapshot.child("date").getValue(), "");
                guessdate.setText(date);
                String game = Objects.toString(snapshot.child("game").getValue(), "");
                gamename.setText(game);
            }

            // With an empty onCancelled, a failed or denied read leaves the views showing whatever
            // they last held.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // Listens on "abcboard"; Firebase delivers value events on the main thread, so setText can
        // be called directly.
        boardListener = FirebaseDatabase.getInstance().getReference("abcboard").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // All nine children, "one" to "nine", are read as in the banner listener.
                String one = Objects.toString(snapshot.child("one").getValue(), "");
                abcguessone.setText(one);
                String two = Objects.toString(snapshot.child("two").getValue(), "");
                abcguesstwo.setText(two);
                String three = Objects.toString(snapshot.child("three").getValue(), "");
                abcguessthree.setText(three);
                String four = Objects.toString(snapshot.child("four").getValue(), "");
                abcguessfour.setText(four);
                String five = Objects.toString(snapshot.child("five").getValue(), "");
                abcguessfive.setText(five);
                String six = Objects.toString(snapshot.child("six").getValue(), "");
                abcguesssix.setText(six);
                String seven = Objects.toString(snapshot.child("seven").getValue(), "");
                abcguessseven.setText(seven);
                String eight = Objects.toString(snapshot.child("eight").getValue(), "");
                abcguesseight.setText(eight);
                String nine = Objects.toString(snapshot.child("nine").getValue(), "");
                abcguessnine.setText(nine);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without these removals the listeners would keep firing into views of a finished
        // activity.
        FirebaseDatabase.getInstance().getReference("boardbanner").removeEventListener(bannerListener);
        FirebaseDatabase.getInstance().getReference("abcboard").removeEventListener(boardListener);
        // Cancelling a Timer that already ran is a no-op, and dismissing here keeps the startup
        // dialog from outliving the window if the activity closes within 3.5 seconds.
        loadingTimer.cancel();
        progressDoalog.dismiss();
    }
    /**
     * Shown by sendabcguess when the field is empty; Ok only closes the dialog, and nothing is
     * sent.
     */
    public void validation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Enter your Guessing")
                .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        // Create the AlertDialog object and show it
        builder.create().show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;

    }
    /**
     * The View parameter fits a layout onClick handler. TextUtils.isEmpty is true only for a
     * zero-length string, so a single space (length 1) passes the check and is pushed as the
     * guess.
     */
    public void sendabcguess(View view){
        if(TextUtils.isEmpty(sendabcguess.getText().toString())){
            validation();
        }else{
            numberInsert.setNumber(sendabcguess.getText().toString());
            // push() makes a new unique, time-ordered key and setValue writes the object there;
            // nothing waits for the write, and sending() runs at once.
            insert.push().setValue(numberInsert);
            sending();
            loadadmobad();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if(item.getItemId()==android.R.id.home){
            finish();
            return true;
        }if(item.getItemId()==R.id.refresh){
            showProgressDialog();
        }
        return super.onOptionsItemSelected(item);

    }
    /**
     * Shows a spinner for 2000 ms and a toast at the same delay; it reads nothing from the
     * database, since the value listeners already keep the board current.
     */
    public void showProgressDialog() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Refreshing....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();


        // A fresh Timer per call, cancelled inside its own task after it fires so its thread ends.
        final Timer refresh = new Timer();
        refresh.schedule(new TimerTask() {
            @Override
            public void run() {
                progressDialog.dismiss();
                refresh.cancel();

            }
        }, 2000);
        // A Handler built with no Looper binds to the current thread's, the main thread here, so
        // toast() runs on the UI thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast();
            }
        }, 2000);
    }
    public void toast(){
        Toast.makeText(this, "Updated....", Toast.LENGTH_LONG).show();
    }
    /**
     * Called once from onCreate; the 3500 ms delay is fixed and does not wait for the database
     * listeners to deliver data.
     */
    public void ready() {
        progressDoalog = new ProgressDialog(this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("loading please wait...");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.setCancelable(false);
        progressDoalog.show();
        loadingTimer = new Timer();
        loadingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                progressDoalog.dismiss();
                loadingTimer.cancel();

            }
        }, 3500);
    }
    /**
     * Same two-second pattern as showProgressDialog, ending in toastsend(), which also clears the
     * input.
     */
    public void sending() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("sending....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();


        final Timer sending = new Timer();
        sending.schedule(new TimerTask() {
            @Override
            public void run() {
                progressDialog.dismiss();
                sending.cancel();

            }
        }, 2000);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toastsend();
            }
        }, 2000);
    }
    public void toastsend(){
        // The field is cleared here, two seconds after the push, not in sendabcguess.
        sendabcguess.getText().clear();
        Toast.makeText(this, "Success....", Toast.LENGTH_LONG).show();
    }
    /**
     * Called from onAdLoaded; the isLoaded check keeps show() from running on an ad that is not
     * ready.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    public void loadadmobad(){
        // A second initialize, this time with the app id resource, runs on every send.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        // A new InterstitialAd per send, so a previously loaded one is dropped.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitial.loadAd(adRequest);
        // onAdLoaded calls displayInterstitial, so the ad shows as soon as it is ready, with no
        // other trigger.
        interstitial.setAdListener(new AdListener() {
                                       @Override
                                       public void onAdLoaded() {
                                          displayInterstitial();
                                       }
                                   }
        );
    }

}
