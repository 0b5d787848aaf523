/*
 * Shows a live board of three guesses and a shared date and game banner, each read from Firebase
 * Realtime Database through a value listener added in onCreate and removed in onDestroy. A guess
 * typed by the user is pushed, when not empty, as a new child under "insert" using a reused
 * NumberInsert. Sending and refreshing each show a non-cancellable spinner for two seconds
 * followed by a toast; sending also loads an interstitial ad that displays itself once loaded. The
 * startup spinner and its timer sit in fields so onDestroy can dismiss and cancel them.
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

public class AboardActivity extends AppCompatActivity {
    /**
     * Startup spinner from ready(); held with loadingTimer so onDestroy can close both.
     */
    ProgressDialog progressDoalog;
    Timer loadingTimer;
    /**
     * Rebuilt on every send; displayInterstitial uses the latest instance.
     */
    private InterstitialAd interstitial;
    private AdView mAdView;
    TextView guessdate,gamename,aguessone,aguesstwo,aguessthree;
    EditText sendaguess;
    /**
     * Shared by all sends; its number is overwritten before each push.
     */
    NumberInsert numberInsert;
    DatabaseReference insert;
    /**
     * Kept so onDestroy removes the same listener objects that were added.
     */
    ValueEventListener bannerListener, boardListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Starts the startup spinner with a 3500 ms timer before the rest of the screen is set up.
        ready();
        // Valid only after setSupportActionBar above, which makes the toolbar the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Nothing runs on completion, so the banner load below is requested right away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // Each guess goes under "insert" as its own pushed child.
        insert = FirebaseDatabase.getInstance().getReference("insert");
        numberInsert = new NumberInsert();
        guessdate = findViewById(R.id.guessdate);
        gamename = findViewById(R.id.gamename);
        aguessone =findViewById(R.id.aguessone);
        aguesstwo =findViewById(R.id.aguesstwo);
        aguessthree =findViewById(R.id.aguessthree);
        sendaguess = findViewById(R.id.sendaguess);
        // Fires once with the current data and again on each change, keeping the views live
        // until onDestroy removes it.
        bannerListener = FirebaseDatabase.getInstance().getReference("boardbanner").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing "date" or "game" gives null from getValue() and shows as empty text.
                String date = Objects.toString(snapshot.child("date").getValue(), "");
                guessdate.setText(date);
                String game = Objects.toString(snapshot.child("game").getValue(), "");
                gamename.setText(game);
            }

            // Read failures are ignored, so the views keep their last text.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // Reads "aboard"; value events arrive on the main thread, so views are updated directly.
        boardListener = FirebaseDatabase.getInstance().getReference("aboard").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Children "one", "two" and "three" are read as in the banner listener.
                String one = Objects.toString(snapshot.child("one").getValue(), "");
                aguessone.setText(one);
                String two = Objects.toString(snapshot.child("two").getValue(), "");
                aguesstwo.setText(two);
                String three = Objects.toString(snapshot.child("three").getValue(), "");
                aguessthree.setText(three);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listeners stops callbacks into a finished activity.
        FirebaseDatabase.getInstance().getReference("boardbanner").removeEventListener(bannerListener);
        FirebaseDatabase.getInstance().getReference("aboard").removeEventListener(boardListener);
        // Timer.cancel is a no-op once the task has run; dismissing here covers closing the
        // activity before the 3.5 seconds pass.
        loadingTimer.cancel();
        progressDoalog.dismiss();
    }
    /**
     * Called when the guess field is empty; Ok just closes the dialog without sending.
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
    /**
     * Handler shaped for a layout onClick. Only a zero-length string counts as empty, so input
     * such as a lone space (length 1) is still sent.
     */
    public void sendaguess(View view){
        if(TextUtils.isEmpty(sendaguess.getText().toString())){
            validation();
        }else{
            numberInsert.setNumber(sendaguess.getText().toString());
            // Each push() creates a new unique key; the write is not awaited before sending()
            // starts the dialog.
            insert.push().setValue(numberInsert);
            sending();
            loadadmobad();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;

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
     * Shows a spinner for 2000 ms and then a toast; it triggers no new read, since the listeners
     * already update the board.
     */
    public void showProgressDialog() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Refreshing....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();


        // One Timer per call, cancelled from its own task so its thread stops after firing.
        final Timer refresh = new Timer();
        refresh.schedule(new TimerTask() {
            @Override
            public void run() {
                progressDialog.dismiss();
                refresh.cancel();

            }
        }, 2000);
        // Bound to the main thread's looper, so toast() runs on the UI thread after 2000 ms.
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
     * Only called from onCreate; the 3500 ms dismissal does not depend on data arriving.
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
     * Follows showProgressDialog's timing, but ends with toastsend(), which empties the input.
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
        // The input is emptied only after the two-second delay, not when the guess is pushed.
        sendaguess.getText().clear();
        Toast.makeText(this, "Success....", Toast.LENGTH_LONG).show();
    }
    /**
     * Triggered by onAdLoaded; isLoaded guards the show.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    public void loadadmobad(){
        // Initializes again with the app id resource on each send.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        // A fresh ad object per send replaces the previous one.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitial.loadAd(adRequest);
        // The ad is shown from onAdLoaded, as soon as loading finishes.
        interstitial.setAdListener(new AdListener() {
                                       @Override
                                       public void onAdLoaded() {
                                          displayInterstitial();
                                       }
                                   }
        );
    }
}
