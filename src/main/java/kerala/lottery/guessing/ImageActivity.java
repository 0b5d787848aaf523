package kerala.lottery.guessing;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

/**
 * Shows one chart image full size, from the URL that DailyChartActivity hands on in "url".
 */
public class ImageActivity extends AppCompatActivity {
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        image = findViewById(R.id.image);
        Picasso.get()
                .load(getIntent().getStringExtra("url"))
                .into(image);
    }
}
