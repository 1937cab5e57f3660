/*
 * Builds the launcher list in code: each title resource is resolved to text and shown in a
 * ListView with a one-line row layout. A tap starts the gallery activity at the same index.
 * GALLERIES and TITLES are parallel arrays, so entry i of one must belong to entry i of the other.
 */
package com.ixlerel.dev1046765.app1186763;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start: lists the galleries by their titles and opens the one picked.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Order matters: a list row's position indexes this array directly, so adding a gallery means
     * adding its class here and its title to TITLES at the same index.
     */
    static final Class<?>[] GALLERIES = {
            Photogallery_1613346245_8b5ea014ec.class,
            Photogallery_1613346246_621250e252.class,
            Photogallery_1613346248_da5274c43d.class,
            Photogallery_1613346249_dc3bdb4ae0.class,
            Photogallery_1613346251_6bb5124cea.class,
            Photogallery_1613346252_22ce6d8f91.class,
            Photogallery_1613346253_4833e00bb5.class,
    };
    private static final int[] TITLES = {
            R.string.Photogallery_1613346245_8b5ea014ec_activity_title,
            R.string.Photogallery_1613346246_621250e252_activity_title,
            R.string.Photogallery_1613346248_da5274c43d_activity_title,
            R.string.Photogallery_1613346249_dc3bdb4ae0_activity_title,
            R.string.Photogallery_1613346251_6bb5124cea_activity_title,
            R.string.Photogallery_1613346252_22ce6d8f91_activity_title,
            R.string.Photogallery_1613346253_4833e00bb5_activity_title,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TITLES alone sets the number of rows, so a title without a matching class would fail
        // with an index error when tapped.
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ArrayAdapter keeps the order of the titles, so the row at position 2 shows
                // TITLES[2] and starts GALLERIES[2].
                startActivity(new Intent(MainActivity.this, GALLERIES[position]));
            }
        });
        setContentView(list);
    }
}
