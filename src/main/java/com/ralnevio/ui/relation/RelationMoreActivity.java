/*
 * Shows a screen whose image is chosen by the int extra "relation": 0, 1, 2 and 3 select the
 * friend, interestedman, stranger and recently drawables, and any other value leaves the image as
 * the layout sets it. The back view gets a FinishClickListener3 bound to this activity.
 */
package com.ralnevio.ui.relation;

import android.os.Bundle;
import android.widget.ImageView;

import com.ralnevio.ui.home.ChanceBaseActivity;

import unnamed.FinishClickListener3;

public class RelationMoreActivity extends ChanceBaseActivity {

	private ImageView imageView;
	private int relationType = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vw_fragment_relation_more);

		imageView = (ImageView) findViewById(R.id.imageView);

		ImageView backText = (ImageView) findViewById(R.id.backText);
		backText.setOnClickListener(new FinishClickListener3(this));

		Bundle bundle = getIntent().getExtras();
		relationType = bundle.getInt("relation");
		switch (relationType) {
		case 0:
			imageView.setImageResource(R.drawable.friend);
			break;
		case 1:
			imageView.setImageResource(R.drawable.interestedman);
			break;
		case 2:
			imageView.setImageResource(R.drawable.stranger);
			break;
		case 3:
			imageView.setImageResource(R.drawable.recently);
			break;
		default:
			break;
		}
	}
}
