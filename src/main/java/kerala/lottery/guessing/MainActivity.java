/*
 * Turns each launcher button tap into a new screen: each handler ignores the tapped View and
 * starts its activity with an explicit Intent. A handler's name and its single View parameter must
 * match the layout's onClick value, or Android cannot find the method when the button is tapped.
 */
package kerala.lottery.guessing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: one button per screen, each named in the layout's android:onClick.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void opendailyresult(View view) {
        startActivity(new Intent(this, DailyResultActivity.class));
    }

    public void opendailychart(View view) {
        startActivity(new Intent(this, DailyChartActivity.class));
    }

    public void openaboard(View view) {
        startActivity(new Intent(this, AboardActivity.class));
    }

    public void openbboard(View view) {
        startActivity(new Intent(this, BboardActivity.class));
    }

    public void opencboard(View view) {
        startActivity(new Intent(this, CboardActivity.class));
    }

    public void openabcboard(View view) {
        startActivity(new Intent(this, AbcboardActivity.class));
    }

    public void openallboard(View view) {
        startActivity(new Intent(this, AllboardActivity.class));
    }
}
