/*
 * Shows a quote form for a given reference ID and recomputes the commission and the amount to
 * collect as the quote is typed. The constructor copies the ID into the arguments bundle, and
 * onCreateView reads it back and shows it in riferimento. A TextWatcher on the quote field reads a
 * percentage and a limit from string resources and passes them with the typed amount to
 * Utils.CalculateNetDeposit. commissione shows that result, and riscossione shows the amount minus
 * it. Views are kept in static fields, so onButtonPressed can set the reference text without an
 * instance.
 */
package velrario.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import velrario.fragment_test.R;
import velrario.utils.Utils;
import velrario.webapi.REQUEST_DETAIL;

public class fragment_richiesta_preventivo_nonusato extends Fragment{

    public static DatePicker datePicker_Da;
    public static DatePicker datePicker_A;
    public static Spinner spinner_data_Da;
    public static Spinner spinner_data_A;
    public static Spinner spinner_veicolo;
    public static EditText preventivo;
    public static TextView commissione;
    public static TextView riscossione;
    public static TextView riferimento;
    public static EditText note;
    /**
     * Set by the constructor or, for a recreated fragment, from the arguments in onCreateView.
     */
    String id;
    public REQUEST_DETAIL.RequestDetail dettaglioSpedizione;

    public fragment_richiesta_preventivo_nonusato() {
    }

    public fragment_richiesta_preventivo_nonusato(String id) {
        this.id=id;
        Bundle args = new Bundle(); // l'id resta al frammento che il sistema ricrea col costruttore vuoto
        args.putString("id", id);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = null;

        // With no container nothing is inflated and null is returned, and the static view fields
        // keep whatever they held before.
        if (container == null) {

        } else {
            id = getArguments().getString("id"); // ricreato dal sistema il costruttore vuoto non ha l'id
            RelativeLayout rl =(RelativeLayout)inflater.inflate(R.layout.fragment_preventivo_list_cards, container, false);

            preventivo=(EditText)rl.findViewById(R.id.tuoPreventivo);
            commissione=(TextView)rl.findViewById(R.id.commissione_velrario);
            riscossione=(TextView)rl.findViewById(R.id.totale_riscuotere);
            riferimento=(TextView)rl.findViewById(R.id.prezzo_riferimento);
            note=(EditText)rl.findViewById(R.id.notePreventivo);
            preventivo.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {}

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                    // Both resources are parsed on every text change; a resource string that is
                    // not a number makes parseDouble throw.
                    double percentuale = Double.parseDouble(getResources().getString(R.string.percentualeVelrario));
                    double limite = Double.parseDouble(getResources().getString(R.string.percentualeLimiteVelrario));
                    // For input "." the pattern fails and both fields show 0.00 €; for "12." it
                    // matches, and parseDouble reads it as 12.0.
                    if(preventivo.getText().toString().matches(".*[0-9].*")) { //un punto solo non e' ancora un numero
                        commissione.setText(String.format("%.2f €", Utils.CalculateNetDeposit(Double.parseDouble(preventivo.getText().toString()),percentuale,limite)));
                        // Calls CalculateNetDeposit a second time with the same arguments and
                        // subtracts the result from the typed amount.
                        riscossione.setText(String.format("%.2f €", Double.parseDouble(preventivo.getText().toString())-Utils.CalculateNetDeposit(Double.parseDouble(preventivo.getText().toString()),percentuale,limite)));
                    }
                    else{
                        // This branch also covers an empty field after all text is deleted.
                        commissione.setText("0.00 €");
                        riscossione.setText("0.00 €");
                    }
                }
            });
            riferimento.setText(id);
            v = rl;

        }

        return v;
    }

    /**
     * Static, so it depends on riferimento having been assigned by an earlier onCreateView.
     */
    public static void onButtonPressed(String id) {
        riferimento.setText(id);
    }

}
