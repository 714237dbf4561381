package velrario.intro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import velrario.fragment_test.R;
import velrario.main.LoginActivity;

// Introduzione al primo avvio: tre pagine, l'ultima porta al login
public class introActivity extends FragmentActivity {

	BaseGuideFragment[] pagine = { new slideIntro_page_1(), new slideIntro_page_2(), new slideIntro_page_3() };
	ViewPager pager;
	Button avanti;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.intro_velrario);

		pager = (ViewPager) findViewById(R.id.intro_pager);
		avanti = (Button) findViewById(R.id.intro_avanti);

		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pagine[position];
			}

			@Override
			public int getCount() {
				return pagine.length;
			}
		});

		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				avanti.setText(getString(position == pagine.length - 1 ? R.string.intro_accedi : R.string.intro_avanti));
			}
		});

		avanti.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pager.getCurrentItem() < pagine.length - 1) {
					pager.setCurrentItem(pager.getCurrentItem() + 1);
				} else {
					Intent login = new Intent(introActivity.this, LoginActivity.class);
					login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(login);
					finish();
				}
			}
		});
	}
}
