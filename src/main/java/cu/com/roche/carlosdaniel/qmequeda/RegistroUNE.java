/*
 * Lists every stored UNE record from Realm and deletes one when the user confirms. onCreate opens
 * the default Realm, queries all ModeloRegistroUNE objects and hands that result to
 * RegistroUNEAdapter. A row tap passes its position to the dialog builder, whose positive button
 * deletes the record at that position inside a write transaction and then tells the adapter. The
 * realm and registros fields are shared by both steps, so the query in onCreate must run before
 * any tap can be handled.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Lists the UNE results stored by UneFragment. A tap on a row deletes that record for good, once
 * the user approves it in an alert dialog.
 */
public class RegistroUNE extends AppCompatActivity {

    private Realm realm;
    private RealmResults<ModeloRegistroUNE> registros;
    private RegistroUNEAdapter registroUNEAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro_une);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        // Realm has to be initialised with a context before getDefaultInstance is called.
        Realm.init(this);
        realm = Realm.getDefaultInstance();
        // The results are live, so after a deletion the adapter only has to be told.
        registros = realm.where(ModeloRegistroUNE.class).findAll();

        ListView lVRegistroUNE = (ListView) findViewById(R.id.lVRegistroUNE);
        // The adapter gets the same RealmResults object that the delete acts on, so a row's
        // position in the list is its index in registros.
        registroUNEAdapter = new RegistroUNEAdapter(this, R.layout.list_item_registro_une, registros);
        lVRegistroUNE.setAdapter(registroUNEAdapter);

        lVRegistroUNE.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showAlertDialogEliminarRegistro(position);
            }
        });
    }

    /**
     * The position is final because the anonymous listener captures it. It indexes registros as
     * they stand when Aceptar is pressed.
     */
    private void showAlertDialogEliminarRegistro(final int posicion) {
        AlertDialog.Builder builder = new AlertDialog.Builder(RegistroUNE.this);
        builder.setTitle("Eliminar Registro");
        builder.setMessage("Usted está seguro que desea eliminar este registro.");

        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Realm allows writes only inside a transaction, so the delete is bracketed by
                // begin and commit.
                realm.beginTransaction();
                registros.deleteFromRealm(posicion);
                realm.commitTransaction();
                registroUNEAdapter.notifyDataSetChanged();
            }
        });

        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancelling only closes the dialog; Realm is not touched.
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
