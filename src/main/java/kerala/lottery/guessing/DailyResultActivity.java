/*
 * Shows one lottery result, read from the "result" database node, under a banner ad, and lets the
 * user share the winning text. onCreate shows a 3500 ms loading dialog, binds three TextViews and
 * subscribes to "result". The subscription lasts until onDestroy, which also cancels the timer and
 * dismisses the dialog. Refresh only shows a 2000 ms dialog and a toast. shareresult has the View
 * parameter that an XML onClick attribute needs.
 */
package kerala.lottery.guessing;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class DailyResultActivity extends AppCompatActivity {
    private AdView mAdView;
    TextView gamedate13,gamename,winning;
    ProgressDialog progressDoalog;
    Timer loadingTimer;
    /**
     * The listener is kept so that onDestroy can detach this exact object from "result".
     */
    ValueEventListener resultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_result);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ready();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        gamedate13=findViewById(R.id.gamedate13);
        gamename=findViewById(R.id.gamename);
        winning=findViewById(R.id.winning);

        // The listener is added once in onCreate and removed only in onDestroy, so the result
        // keeps updating while the activity is stopped.
        resultListener = FirebaseDatabase.getInstance().getReference("result").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // A missing child makes getValue() return null, which shows as empty text.
                String dat = Objects.toString(snapshot.child("date").getValue(), "");
                String gam = Objects.toString(snapshot.child("kulukkal").getValue(), "");
                String win = Objects.toString(snapshot.child("winning").getValue(), "");

                gamedate13.setText(dat);
                gamename.setText(gam);
                winning.setText(win);

            }


            // The method is empty, so after an error the three fields keep their last text.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This builds a new reference to the same path. Removal matches by path and listener
        // object, so it detaches the listener added in onCreate.
        FirebaseDatabase.getInstance().getReference("result").removeEventListener(resultListener);
        // These fields come from ready(), which onCreate calls. Cancelling stops a pending dismiss
        // if the activity closes within 3500 ms.
        loadingTimer.cancel();
        progressDoalog.dismiss();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu,menu);
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }else  if (item.getItemId() == R.id.refresh){
        // Refresh does not read the database again. The open listener already shows the latest
        // value, and this call only shows a timed dialog.
        showProgressDialog();
        }
        return super.onOptionsItemSelected(item);
    }


    public void showProgressDialog() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Refreshing....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The Timer's background thread dismisses the dialog and then cancels itself. Separately,
        // the Handler posts the toast after the same 2000 ms delay.
        final Timer refresh = new Timer();
        refresh.schedule(new TimerTask() {
            @Override
            public void run() {
                progressDialog.dismiss();
                refresh.cancel();
            }
        }, 2000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast();

            }
        }, 2000);
    }

    public void toast() {
        Toast.makeText(this, "Updated....", Toast.LENGTH_LONG).show();
    }

    /**
     * The dialog is non-cancelable, so only the 3500 ms timer, or onDestroy, closes it,
     * regardless of when the result arrives.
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
                // Cancelling inside the task ends the timer thread after its one run.
                loadingTimer.cancel();
            }
        }, 3500);
    }

    public void shareresult(View view) {
        // The text is read when the user shares, so before the first data callback it is whatever
        // the layout put in the winning field.
        final String result =winning.getText().toString();
        Intent myintent = new Intent(Intent.ACTION_SEND);
        myintent.setType("text/plain");
        myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        String subject = "Best App for Kerala Lottery Guessings and Results";
        myintent.putExtra(Intent.EXTRA_SUBJECT, subject);
        myintent.putExtra(Intent.EXTRA_TEXT, "Today Result = " + result);
        // createChooser shows the system app picker every time, with this title, instead of
        // sending to a default app.
        startActivity(Intent.createChooser(myintent, "Share Link!!!"));
    }
}
