/*
 * Holds one shipment as a marker the clustering library can place. getPosition returns the stored
 * coordinates. Alongside them it keeps a name, category text, id and either a photo path or a
 * drawable resource id, depending on which constructor built it.
 */
package velrario.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class MapClusterSpedizioni implements ClusterItem {

	private LatLng mPosition;
	public String photo;
	public int profilePhoto;
    public String nome;
    public String descrizione;
    public String id;

    /**
     * Resource-based variant: photo stays null here and only profilePhoto carries the image.
     */
    public MapClusterSpedizioni(LatLng position, String nomeSpedizione, String categoria, String id, int resource) {
        this.nome = nomeSpedizione;
        this.id = id;
        this.descrizione = categoria;
        this.profilePhoto = resource;
        mPosition = position;
    }

    
    /**
     * Photo-based variant: profilePhoto stays 0 and photo holds the path used for disk-cache
     * lookups.
     */
    public MapClusterSpedizioni(LatLng position, String nomeSpedizione,
			String categoria, String id, String photo) {
		
		this.nome = nomeSpedizione;
        this.id = id;
        this.descrizione = categoria;
        this.photo=photo;
        mPosition = position;
		
	}


	@Override
    public LatLng getPosition() {
        return mPosition;
    }


}
