/*
 * Shows one guessing board: a date and game banner from the "boardbanner" database node, and three
 * numbers from "allboard", while letting the user post their own guess to "insert". onCreate calls
 * ready() to show a 3.5-second loading spinner, starts a banner ad and registers two
 * ValueEventListeners. Their handles are kept in fields so onDestroy can detach them from the same
 * paths. A send runs sendallguess, then a NumberInsert write, then sending() (a 2-second spinner,
 * after which the input is cleared), then loadadmobad(), whose load callback calls
 * displayInterstitial(). The refresh menu item only shows a timed spinner and toast, since the
 * listeners already deliver new data.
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

public class AllboardActivity extends AppCompatActivity {
    /**
     * Both are created in ready() and used again in onDestroy, so ready() must run before the
     * activity can be destroyed; onCreate calls it right after the toolbar is set.
     */
    ProgressDialog progressDoalog;
    Timer loadingTimer;
    private AdView mAdView;
    private InterstitialAd interstitial;

    TextView allguessone,allguesstwo,allguessthree,gamename,guessdate;
    EditText sendallguess;
    DatabaseReference insert;
    /**
     * One instance is reused for every send: setNumber overwrites the number before each push, so
     * each write serializes the number set last.
     */
    NumberInsert numberInsert;
    /**
     * Kept so onDestroy can pass the very same instances to removeEventListener; a newly built
     * listener would not match and would not be removed.
     */
    ValueEventListener bannerListener, boardListener;

    /**
     * The database listeners attached here stay registered until onDestroy, so the views update
     * whenever the server data changes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_allboard);
        Toolbar toolbar =findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ready();
        // getSupportActionBar returns the toolbar-backed bar only after setSupportActionBar above,
        // so these calls must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        MobileAds.initialize(
                this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                }
        );
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Every push from sendallguess lands under this one node as a new child with a generated
        // key.
        insert= FirebaseDatabase.getInstance().getReference("insert");
        numberInsert=new NumberInsert();

        guessdate=findViewById(R.id.guessdate);
        gamename=findViewById(R.id.gamename);
        allguessone=findViewById(R.id.allguessone);
        allguesstwo=findViewById(R.id.allguesstwo);
        allguessthree=findViewById(R.id.allguessthree);
        sendallguess=findViewById(R.id.sendallguess);


        FirebaseDatabase database=FirebaseDatabase.getInstance();
        DatabaseReference myref=database.getReference("boardbanner");

        // "boardbanner" is read by all three board screens, so they share the same date and game
        // banner.
        bannerListener = myref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Expects both "date" and "game" children under "boardbanner"; each value is shown
                // through toString(), and a missing one as empty text.
                String date= Objects.toString(dataSnapshot.child("date").getValue(), "");
                guessdate.setText(date);
                String game=Objects.toString(dataSnapshot.child("game").getValue(), "");
                gamename.setText(game);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        FirebaseDatabase firebaseDatabase=FirebaseDatabase.getInstance();
        DatabaseReference databaseReference=firebaseDatabase.getReference("allboard");

        // Fires once with the current value and again on each change, so the three views mirror
        // "allboard"; with only "one" present, the other two views are set to empty text.
        boardListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                String aone=Objects.toString(dataSnapshot.child("one").getValue(), "");
                allguessone.setText(aone);
                String atwo=Objects.toString(dataSnapshot.child("two").getValue(), "");
                allguesstwo.setText(atwo);
                String athree=Objects.toString(dataSnapshot.child("three").getValue(), "");
                allguessthree.setText(athree);


            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The paths must match the ones used in onCreate, because removal is looked up on the
        // reference the listener was added to.
        FirebaseDatabase.getInstance().getReference("boardbanner").removeEventListener(bannerListener);
        FirebaseDatabase.getInstance().getReference("allboard").removeEventListener(boardListener);
        loadingTimer.cancel();
        progressDoalog.dismiss();
    }
    public void validation(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Enter your Guessing")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert=builder.create();
        alert.show();
    }

    /**
     * Only zero-length input is rejected: TextUtils.isEmpty treats " " as non-empty, so a single
     * space is posted as a guess.
     */
    public void sendallguess(View view) {
        if(TextUtils.isEmpty(sendallguess.getText().toString())){
            validation();

        }
        else {
            numberInsert.setNumber(sendallguess.getText().toString());
            // push() creates a fresh child, so earlier guesses are never overwritten; the write is
            // not awaited, and the later Success toast does not depend on its outcome.
            insert.push().setValue(numberInsert);

            sending();
            loadadmobad();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        if(menuItem.getItemId()==android.R.id.home){
            finish();
            return true;
        }
        if(menuItem.getItemId()==R.id.refresh) {
            showProgressDialog();
        }
        return super.onOptionsItemSelected(menuItem);
    }
    /**
     * Re-reads nothing, because the live listeners already keep the views current; it shows a
     * non-cancellable spinner for 2000 ms and then an "Updated" toast.
     */
    public void showProgressDialog(){
        final ProgressDialog progressDialogpd= new ProgressDialog(this);
        progressDialogpd.setMessage("Refreshing....");
        progressDialogpd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialogpd.setCancelable(false);
        progressDialogpd.show();
        final Timer refresh=new Timer();
        refresh.schedule(new TimerTask() {
            @Override
            public void run() {
                progressDialogpd.dismiss();
                refresh.cancel();
            }
        },2000);
        // Handler() binds to the calling thread's looper, here the UI thread, so the toast is
        // posted there; both delays are 2000 ms, so the dialog closes and the toast appears at
        // about the same time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast();
            }
        },2000);
    }
    public void toast(){
        Toast.makeText(this, "Updated....", Toast.LENGTH_LONG).show();
    }
    public void ready(){

        // Not cancellable, so the back key cannot close it; only the 3500 ms task below or
        // onDestroy dismisses it.
        progressDoalog=new ProgressDialog(this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("loading please wait...");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.setCancelable(false);
        progressDoalog.show();

        loadingTimer=new Timer();
        loadingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                progressDoalog.dismiss();
                loadingTimer.cancel();
            }
        },3500);
    }
    public void sending(){
        final ProgressDialog progressDialogpd= new ProgressDialog(this);
        progressDialogpd.setMessage("sending....");
        progressDialogpd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialogpd.setCancelable(false);
        progressDialogpd.show();
        final Timer sending=new Timer();
        sending.schedule(new TimerTask() {
            @Override
            public void run() {
                progressDialogpd.dismiss();
                sending.cancel();
            }
        },2000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toastsend();
            }
        },2000);
    }
    /**
     * Runs 2 seconds after the send, so the typed guess stays visible until then, and tapping send
     * again in that window posts the same text a second time.
     */
    public void toastsend(){
        sendallguess.getText().clear();
        Toast.makeText(this, "Success....", Toast.LENGTH_LONG).show();
    }
    /**
     * Relies on loadadmobad having set interstitial; isLoaded keeps show() from being called on an
     * ad that is not ready.
     */
    public void displayInterstitial() {

        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    /**
     * Each send builds a new InterstitialAd and replaces the field, so three quick sends make
     * three load requests, and the listener always shows the newest one.
     */
    public void loadadmobad() {
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                displayInterstitial();

            }
        });
    }
}
