/*
 * Plain data holder for one V3 drawer row. It carries profile fields (name, description, avatar
 * resource, avatar path, profile photo) for the header row, plus the title, icon glyph text, icon
 * font file and counter for menu rows. ProfileBoxAdapter reads it through the getters, and a title
 * equal to DIVIDER turns the row into a divider.
 */
package velrario.drawerV3;

public class DrawerItemV3 {

	/**
	 * Package-private fields with defaults let classes in this package read them directly; the
	 * constructor overwrites all ten fields.
	 */
	String avatarPath = "";
	/**
	 * Drawable resource id; the adapter shows it when avatarPath is absent and uses it as the
	 * error fallback.
	 */
	private int avatar = 0;
	private String nome = "";
	private String descrizione = "";

	String mTitle = "";
	/**
	 * Text drawn with the font named by fontPath, so it holds glyph characters rather than an
	 * image reference.
	 */
	String mIcon = "";
	String fontPath = "";
	int profilePhoto = 0;
	/**
	 * The adapter shows the badge only when count is above zero.
	 */
	int count = 0;
	/**
	 * ProfileBoxAdapter does not read this flag; it decides badge visibility from count alone.
	 */
	private boolean isCounterVisible = false;

	/**
	 * Parameters are assigned straight to fields with no null checks; pass an empty avatarPath to
	 * make the adapter fall back to the avatar resource.
	 */
	public DrawerItemV3(String nome, String descrizione, int avatar, String avatarPath, int profilePhoto, String title, String icon, String fontPath, boolean isCounterVisible, int count) {

		super();
		this.mTitle = title;
		this.mIcon = icon;
		this.fontPath = fontPath;
		this.profilePhoto = profilePhoto;
		this.count = count;
		this.isCounterVisible = isCounterVisible;

		this.nome = nome;
		this.descrizione = descrizione;
		this.avatar = avatar;
		this.avatarPath = avatarPath;
	}

	public String getFontPath() {
		return fontPath;
	}

	public void setFontPath(String fontPath) {
		this.fontPath = fontPath;
	}

	public String getAvatarPath() {
		return avatarPath;
	}

	public void setAvatarPath(String path) {
		this.avatarPath = path;
	}

	public int getProfilePhoto() {
		return profilePhoto;
	}

	public void setProfilePhoto(int profilePhoto) {
		this.profilePhoto = profilePhoto;
	}

	public String getNome() {
		return nome;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public int getAvatar() {
		return avatar;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public void setAvatar(int avatar) {
		this.avatar = avatar;
	}

	public String getmTitle() {
		return mTitle;
	}

	public String getmIcon() {
		return mIcon;
	}

	public int getCount() {
		return count;
	}

	public boolean isCounterVisible() {
		return isCounterVisible;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public void setmIcon(String mIcon) {
		this.mIcon = mIcon;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCounterVisible(boolean isCounterVisible) {
		this.isCounterVisible = isCounterVisible;
	}

}
