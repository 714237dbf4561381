/*
 * Shows a layout with a button whose label is an icon glyph followed by text, built from styled
 * spans. The glyph is painted white in the fontawesome font loaded from assets, while the appended
 * text keeps the button's own typeface and color.
 */
package velrario.fragments.richiesta;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import velrario.fragment_test.R;
import velrario.utils.CustomTypefaceSpan;

public class fragment_richiesta_preventivo_venduto extends Fragment
{
	Button ricercaCarichi;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Without a container the fragment is not placed in a layout, so no view is built and null
        // is returned.
        if( container == null )
        {
            return null;
        }
        
        RelativeLayout 
	        root                    = (RelativeLayout) inflater.inflate(R.layout.cortesia_fragment_dettaglio_preventivo_venduto, container, false);

    	// Keeps this fragment instance across configuration changes such as rotation instead of
    	// recreating it.
    	setRetainInstance(true);
        
        ricercaCarichi         	= (Button)root.findViewById(R.id.vaiRicerca);
        
	    Typeface 
	        fontawesome 		= Typeface.createFromAsset(getActivity().getAssets(), "fonts/fontawesome.ttf"),
	        macicon				= Typeface.createFromAsset(getActivity().getAssets(), "fonts/macicon.ttf");
	       
        CustomTypefaceSpan      customTypeFaceMacicon = new CustomTypefaceSpan(null, macicon);
        CustomTypefaceSpan      customTypeFaceFontawesome = new CustomTypefaceSpan(null, fontawesome);

    	String                  
            ricerca		        = this.getActivity().getString(R.string.icon_ricerca),
            testoRicerca		= this.getResources().getString(R.string.drawer_ricerca);

        SpannableStringBuilder  builder2;
        SpannableString         redSpannable2;

        builder2        	        = new SpannableStringBuilder();
        redSpannable2               = new SpannableString(ricerca);
        // Both spans cover only the glyph, from 0 to its length, and the text appended next starts
        // after that range. For a one-character glyph, only index 0 is white and uses the icon
        // font.
        redSpannable2.setSpan(new ForegroundColorSpan(Color.WHITE), 0, ricerca.length(), 0);
        redSpannable2.setSpan(customTypeFaceFontawesome, 0, redSpannable2.length(), 0);

        builder2.append(redSpannable2);
        // The leading space separates the glyph from the label text and, like the text, carries no
        // span.
        builder2.append(" "+testoRicerca);
        ricercaCarichi.setText(builder2);
                
        ricercaCarichi.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});
        
        return root;
    }
}
