/*
 * Shows twelve chart images and a two-line banner read from the Firebase Realtime Database, under
 * a banner ad. onCreate shows a 5000 ms loading dialog, binds the views, subscribes to the
 * "chartbanner" node and wires a tap handler on each image. onStart subscribes to the nodes "chart
 * 1" to "chart 12" under "chart", and onStop removes those subscriptions. Each chart listener
 * stores the URL it receives in a matching String field and loads it into its ImageView with
 * Picasso. A tap passes that stored URL to ImageActivity. The refresh menu item only shows a timed
 * dialog and a toast; new data arrives through the open listeners.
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
import android.widget.ImageView;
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class DailyChartActivity extends AppCompatActivity {
    //firebase   initiallizations
    FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    /**
     * These references are built during field initialization, before onCreate runs. Each child key
     * is the exact node name read, including the space in "chart N", so renaming a node in the
     * database breaks that one image.
     */
    DatabaseReference databaseReference = firebaseDatabase.getReference("chart");
    DatabaseReference first = databaseReference.child("chart 1");
    DatabaseReference second = databaseReference.child("chart 2");
    DatabaseReference third = databaseReference.child("chart 3");
    DatabaseReference fourth = databaseReference.child("chart 4");
    DatabaseReference fifth = databaseReference.child("chart 5");
    DatabaseReference sixth = databaseReference.child("chart 6");
    DatabaseReference seventh = databaseReference.child("chart 7");
    DatabaseReference eighth = databaseReference.child("chart 8");
    DatabaseReference nineth = databaseReference.child("chart 9");
    DatabaseReference tenth = databaseReference.child("chart 10");
    DatabaseReference eleventh = databaseReference.child("chart 11");
    DatabaseReference tweleth = databaseReference.child("chart 12");
    /** Held so that onStop and onDestroy can remove them. */
    ValueEventListener bannerListener, firstListener, secondListener, thirdListener, fourthListener, fifthListener,
            sixthListener, seventhListener, eighthListener, ninethListener, tenthListener, eleventhListener, twelethListener;
    //ad initiallizations
    private AdView mAdView;
    //other
    TextView gametitle , datetitle;
    /**
     * Both are created by ready(), which onCreate calls, and onDestroy uses them without a null
     * check, so ready() must keep running before onDestroy can be reached.
     */
    Timer loadingTimer;
    ProgressDialog progressDoalog;
    ImageView imageone,imagetwo,imagethree,imagefour,imagefive,imagesix,imageseven,imageeight,imagenine,imageten,imageeleven,imagetweleve;
    /**
     * Each field holds the latest URL for the image of the same number. The matching onStart
     * listener writes it and the matching click handler reads it. It stays null until that
     * listener's first callback.
     */
    String  imageclickone,imageclicktwo,imageclickthree,imageclickfour,imageclickfive,imageclicksix,imageclickseven,imageclickeight,imageclicknine,imageclickten,imageclickeleven,imageclicktweleve;

    boolean isImageFitToScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_chart);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // ready() runs before the views are bound and the listeners are added, so the loading
        // dialog is already showing while the activity builds.
        ready();
        // This returns the toolbar installed just above. Enabling home-as-up makes the back arrow
        // send android.R.id.home to onOptionsItemSelected, which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The completion callback is empty, so the ad request below is sent without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // These lookups must come before the banner listener and the click handlers below, because
        // those use the fields when they run.
        imageone = findViewById(R.id.imageone);
        imagetwo = findViewById(R.id.imagetwo);
        imagethree = findViewById(R.id.imagethree);
        imagefour = findViewById(R.id.imagefour);
        imagefive = findViewById(R.id.imagefive);
        imagesix = findViewById(R.id.imagesix);
        imageseven = findViewById(R.id.imageseven);
        imageeight = findViewById(R.id.imageeight);
        imagenine = findViewById(R.id.imagenine);
        imageten = findViewById(R.id.imageten);
        imageeleven = findViewById(R.id.imageeleven);
        imagetweleve = findViewById(R.id.imagetweleve);
        gametitle = findViewById(R.id.gametitle);
        datetitle = findViewById(R.id.datetitle);


        //date and game title
        bannerListener = FirebaseDatabase.getInstance().getReference("chartbanner").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing "date" or "game" makes getValue() return null, which shows as empty
                // text.
                String dat = Objects.toString(snapshot.child("date").getValue(), "");
                gametitle.setText(dat);
                String game = Objects.toString(snapshot.child("game").getValue(), "");
                datetitle.setText(game);
            }

            // The method is empty, so after an error such as a permission denial the titles keep
            // their last text.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

       //intentClicks
        imageone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Intent is built from the application context, but startActivity is still
                // called on this activity, so ImageActivity opens in the current task.
                Intent intent = new Intent(getApplicationContext(), ImageActivity.class);
                intent.putExtra("url",imageclickone);
                startActivity(intent);

            }
        });

        imagetwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ImageActivity.class);
                intent.putExtra("url",imageclicktwo);
                startActivity(intent);
            }
        });
        imagethree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ImageActivity.class);
                intent.putExtra("url",imageclickthree);
                startActivity(intent);
            }
        });
        imagefour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ImageActivity.class);
                intent.putExtra("url",imageclickfour);
                startActivity(intent);
            }
        });
        imagefive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ImageActivity.class);
                intent.putExtra("url",imageclickfive);
                startActivity(intent);
            }
        });
        imagesix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ImageActivity.class);
                intent.putExtra("url",imageclicksix);
                startActivity(intent);
            }
        });
        imageseven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ImageActivity.class);
                intent.putExtra("url",imageclickseven);
                startActivity(intent);
            }
        });

        imageeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ImageActivity.class);
                intent.putExtra("url",imageclickeight);
                startActivity(intent);
            }
        });
        imagenine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ImageActivity.class);
                intent.putExtra("url",imageclicknine);
                startActivity(intent);
            }
        });
        imageten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ImageActivity.class);
                intent.putExtra("url",imageclickten);
                startActivity(intent);
            }
        });
        imageeleven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ImageActivity.class);
                intent.putExtra("url",imageclickeleven);
                startActivity(intent);
            }
        });
        imagetweleve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ImageActivity.class);
                intent.putExtra("url",imageclicktweleve);
                startActivity(intent);
            }
        });


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // R.menu.menu must contain the item with id R.id.refresh, which onOptionsItemSelected
        // tests.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu,menu);
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity and consumes the event. Refresh starts the timed dialog and
        // then falls through to the superclass call. It does not query the database again.
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }else  if (item.getItemId() == R.id.refresh){
            showProgressDialog();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Adding the listeners here and removing them in onStop means the twelve subscriptions run
        // only while the activity is visible. Returning from ImageActivity adds them again, and
        // each one fires at once with the node's current value.
        firstListener = first.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // getValue(String.class) gives null when the node is missing. The field is set
                // before the download starts, so a tap during the download already passes the new
                // URL.
                imageclickone = snapshot.getValue(String.class);
                Picasso.get()
                        .load(imageclickone)
                        .into(imageone);
            }

            // The method is empty, so after an error the image and its URL field keep their last
            // values. The other eleven listeners follow the same pattern.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        secondListener = second.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                imageclicktwo = snapshot.getValue(String.class);
                Picasso.get()
                        .load(imageclicktwo)
                        .into(imagetwo);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        thirdListener = third.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                imageclickthree = snapshot.getValue(String.class);
                Picasso.get()
                        .load(imageclickthree)
                        .into(imagethree);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        fourthListener = fourth.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                imageclickfour = snapshot.getValue(String.class);
                Picasso.get()
                        .load(imageclickfour)
                        .into(imagefour);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        fifthListener = fifth.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                imageclickfive = snapshot.getValue(String.class);
                Picasso.get()
                        .load(imageclickfive)
                        .into(imagefive);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        sixthListener = sixth.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                imageclicksix = snapshot.getValue(String.class);
                Picasso.get()
                        .load(imageclicksix)
                        .into(imagesix);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        seventhListener = seventh.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                imageclickseven = snapshot.getValue(String.class);
                Picasso.get()
                        .load(imageclickseven)
                        .into(imageseven);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        eighthListener = eighth.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                imageclickeight = snapshot.getValue(String.class);
                Picasso.get()
                        .load(imageclickeight)
                        .into(imageeight);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        ninethListener = nineth.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                imageclicknine = snapshot.getValue(String.class);
                Picasso.get()
                        .load(imageclicknine)
                        .into(imagenine);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        tenthListener = tenth.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                imageclickten = snapshot.getValue(String.class);
                Picasso.get()
                        .load(imageclickten)
                        .into(imageten);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        eleventhListener = eleventh.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                imageclickeleven = snapshot.getValue(String.class);
                Picasso.get()
                        .load(imageclickeleven)
                        .into(imageeleven);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        twelethListener = tweleth.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                imageclicktweleve = snapshot.getValue(String.class);
                Picasso.get()
                        .load(imageclicktweleve)
                        .into(imagetweleve);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /** Removes what onStart added, so that each start adds the chart listeners once. */
    @Override
    protected void onStop() {
        super.onStop();
        // Each listener is removed from the same reference it was added to in onStart. This keeps
        // the start and stop pair balanced, so a later onStart does not stack duplicate listeners.
        first.removeEventListener(firstListener);
        second.removeEventListener(secondListener);
        third.removeEventListener(thirdListener);
        fourth.removeEventListener(fourthListener);
        fifth.removeEventListener(fifthListener);
        sixth.removeEventListener(sixthListener);
        seventh.removeEventListener(seventhListener);
        eighth.removeEventListener(eighthListener);
        nineth.removeEventListener(ninethListener);
        tenth.removeEventListener(tenthListener);
        eleventh.removeEventListener(eleventhListener);
        tweleth.removeEventListener(twelethListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A new reference to the same path is built here. Database listeners are removed by path
        // and listener object, so this detaches the listener added in onCreate.
        FirebaseDatabase.getInstance().getReference("chartbanner").removeEventListener(bannerListener);
        // If the activity is destroyed within the first 5000 ms, cancelling stops the pending
        // dismiss. The dialog is then dismissed directly so it does not outlive the activity.
        loadingTimer.cancel();
        progressDoalog.dismiss();
    }

    /**
     * Two separate 2000 ms delays run here. A Timer on its own background thread dismisses the
     * dialog, and a Handler tied to the calling thread's Looper shows the toast. Nothing is
     * fetched. Each tap creates a new dialog and a new Timer, and no field refers to either one.
     */
    public void showProgressDialog() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Refreshing....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
        final Timer refresh = new Timer();
        refresh.schedule(new TimerTask() {
            @Override
            public void run() {
                progressDialog.dismiss();
                // Cancelling the timer inside its own task ends its thread after this single run.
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
        // The toast needs an Activity context, so toast() is called from the Handler's thread and
        // not from the Timer thread.
        Toast.makeText(this, "Updated....", Toast.LENGTH_LONG).show();
    }
    /**
     * The dialog is non-cancelable, so only the timer, or onDestroy, closes it. The 5000 ms delay
     * is the whole loading time, whether or not the images have arrived.
     */
    public void ready(){
        progressDoalog = new ProgressDialog(this);
        // The maximum is set but never read, because the spinner style shows no progress value.
        progressDoalog.setMax(100);
        progressDoalog.setTitle("please wait");
        progressDoalog.setMessage("charts loading...");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.setCancelable(false);
        progressDoalog.show();
        loadingTimer = new Timer();
        // The task runs once after 5000 ms. It dismisses the dialog and then cancels the timer, so
        // the timer thread does not keep running.
        loadingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                progressDoalog .dismiss();
                loadingTimer.cancel();
            }
        }, 5000);
    }

}
