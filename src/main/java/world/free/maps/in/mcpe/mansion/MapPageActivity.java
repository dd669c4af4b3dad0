/*
 * A screen with no logic of its own: onCreate only inflates activity_map_page, whose first view
 * the tests expect to show map_text.
 */
package world.free.maps.in.mcpe.mansion;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class MapPageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_page);
    }
}
