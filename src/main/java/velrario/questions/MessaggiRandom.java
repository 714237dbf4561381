/*
 * Holds one fixed sender label and eight short canned reply strings in public static arrays whose
 * elements stay assignable despite final.
 */
package velrario.questions;

public class MessaggiRandom {
    public final static  String sender[] = {"Il trasportatore"};
    public final static  String messages[] = {"Davvero?","Ci devo pensare!","Sei veramente cazzuto lo sai!","Ti trasportu puru a mammita!","Costo poco e vado veloce!","Sono il trojone che cercavi!","Oh si dai!","Vedo le scimmie parlanti oggi..."};
}
