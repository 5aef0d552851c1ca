/*
 * Home screen that inflates its layout and binds the title bar and three clickable panels through
 * ButterKnife. It then wires each panel to launch one screen: drawing, scrawl or history. The
 * title bar's menu button opens TitleActivity, and its title and back callbacks do nothing.
 * Binding has to follow setContentView and come before intView, because the listeners are set on
 * the bound fields.
 */
package com.brabevel.creativity.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabevel.creativity.Painting.DrawingActivity;
import com.brabevel.creativity.Painting.HistoryActivity;
import com.brabevel.creativity.Painting.ScrawlActivity;
import com.brabevel.creativity.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

public class AppMainActivity extends BaseActivity {
    @Bind(R.id.id_app_title)
    TitleBarView mIdAppTitle;
    @Bind(R.id.id_photo)
    RelativeLayout mIdPhoto;

    @Bind(R.id.id_scrawl)
    RelativeLayout mIdScrawl;
    @Bind(R.id.id_drawing)
    RelativeLayout mIdDrawing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_main);
        // Needs the content view already set; after this call the four annotated fields are filled
        // for the rest of onCreate.
        ButterKnife.bind(this);

        intView();
    }

    private void intView() {
        mIdAppTitle.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View title) {

            }

            @Override
            public void onBackClick(View backIv) {

            }

            @Override
            public void onMenuClick(View menu) {
                // Screens are started without finishing this one, so going back returns to the
                // home screen.
                startActivity(new Intent(AppMainActivity.this,TitleActivity.class));

            }
        });

        mIdDrawing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppMainActivity.this,DrawingActivity.class));
            }
        });
        mIdScrawl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppMainActivity.this,ScrawlActivity.class));
            }
        });
        mIdPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel bound as mIdPhoto opens HistoryActivity.
                startActivity(new Intent(AppMainActivity.this,HistoryActivity.class));
            }
        });
    }
}
