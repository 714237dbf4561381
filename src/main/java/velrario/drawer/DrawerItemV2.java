package velrario.drawer;

// Una voce del drawer V2: titolo, sottotitolo facoltativo, icona e contatore (es. "+10" messaggi)
public class DrawerItemV2 {

	String mTitle = "";
	String mSubtitle = "";
	int mIcon;
	boolean isCounterVisible = false;
	String count = "";

	public DrawerItemV2(String title, String subtitle, int icon, boolean isCounterVisible, String count) {
		this.mTitle = title;
		this.mSubtitle = subtitle;
		this.mIcon = icon;
		this.isCounterVisible = isCounterVisible;
		this.count = count;
	}

	public DrawerItemV2(String title, int icon, boolean isCounterVisible, String count) {
		this(title, "", icon, isCounterVisible, count);
	}
}
