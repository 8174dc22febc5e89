package com.obrevio.tv;

import android.os.Bundle;
import android.view.View;

import com.obrevio.tv.base.BaseActivity;

/**
 * The purchase screen behind the pay overlay. Billing is a service that is not rebuilt: the screen only says the
 * film can't be bought here, unlocks nothing, and the preview limit stays in force.
 */
public class BuyMovieActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bug_movie);
		// Back is the only control. Finishing here sets no result, so the caller is told of no
		// purchase.
		findViewById(R.id.buy_movie_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
