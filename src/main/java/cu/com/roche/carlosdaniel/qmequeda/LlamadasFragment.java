/*
 * Shows a menu of three call options and turns the user's choice into an outgoing ACTION_CALL
 * intent built from CodigosUSSD constants. A tap on the menu stores the row label in
 * opcionSeleccionada. On API 23+ it then asks for the contacts and camera permissions; on older
 * devices it checks them directly. After that, showAlertDialog builds either a number-entry dialog
 * or a list of fixed numbers. Both dialogs end in RealizarLlamadaCodigoUSSD, which records the
 * choice in TipoDeCodigo. On API 23+ the dial only happens later, in onRequestPermissionsResult,
 * which reads TipoDeCodigo and the static number field, so both must be set before the system
 * replies. onResume copies a number stored in shared preferences under NumeroTelefonicoCodigoQR
 * into the open dialog and then resets those keys.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class LlamadasFragment extends Fragment {
	
	private ImageView iVLeerCodigoQRLlamadas;
	private ImageView iVSeleccionarContactoLlamdas;
	/**
	 * Key of the last requested call, written by RealizarLlamadaCodigoUSSD and read when the
	 * CALL_PHONE result arrives; it must equal one of the switch labels there, or nothing is
	 * dialed.
	 */
	public String TipoDeCodigo = "";
	private Context context;
	private ListView lVLlamadas;
	private List<String> opcionesLlamadas;
	private List<String> descripcionesLlamadas;
	private int[] iconosLlamadas;
	/**
	 * Label of the last tapped menu row; onRequestPermissionsResult uses it to reopen the matching
	 * dialog once the contacts and camera grants come back.
	 */
	private String opcionSeleccionada;
	/**
	 * Static, so other classes can reach the number field of the current call dialog; each new
	 * call dialog replaces it, and it is null until a call dialog has been shown.
	 */
	public static EditText eTNumeroContactoLlamadas;
	public static TextView tVNombreContactoLlamadas;
	/**
	 * Selects which dialog showAlertDialog builds: "Llamada" gives the number-entry dialog, and
	 * any other value gives the fixed-number list.
	 */
	private String tipoDeAlertDialog;
	/**
	 * Each entry is both display text and a switch key, both in the list click handler and in
	 * RealizarLlamadaCodigoUSSD, so changing an entry means changing all three places.
	 */
	private List<String> agenda;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Gates the QR paste in onResume; it is cleared by either call-dialog button and before the
	 * contact picker is launched.
	 */
	private Boolean alertDialogLlamarActivado = false;

	
	

	
	/**
	 * Builds the three-row menu and wires its scroll and click listeners; the label, description
	 * and icon collections are paired by index in the adapter, so they must keep the same length
	 * and order.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
	                         final ViewGroup container, Bundle savedInstanceState) {
		//Estableciendo la vista para este fragment
		final View v =  inflater.inflate(R.layout.fragment_llamadas, container, false);
		
		// Se establece la orientación del Dispositivo según el sensor
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		
		lVLlamadas = (ListView)v.findViewById(R.id.lVLlamadas);


		agenda = new ArrayList<>();
		agenda.add("103 -- Línea Antidrogas.");
		agenda.add("104 -- Ambulancias.");
		agenda.add("105 -- Bomberos.");
		agenda.add("106 -- Policía.");
		agenda.add("107 -- Salvamento Marítimo.");
		agenda.add("118 -- Info.");
		agenda.add("2266 -- Atención al Cliente.");
		agenda.add("52642266 -- Cubacel.");
		
		//Asignandole valores a la listView----------------------------------------
		opcionesLlamadas = new ArrayList<>();
		// These labels are also the case keys of the click switch below, so a renamed label leaves
		// its row doing nothing.
		opcionesLlamadas.add("Asterisco 99");
		opcionesLlamadas.add("Número Oculto");
		opcionesLlamadas.add("Agenda");
		
		descripcionesLlamadas = new ArrayList<>();
		descripcionesLlamadas.add("Llama con pago revertio.");
		descripcionesLlamadas.add("Llama con número anónimo.");
		descripcionesLlamadas.add("Números Útiles. (GRATIS)");
		
		// Icon i belongs to label i, so the array size must match the three labels.
		iconosLlamadas = new int[3];
		iconosLlamadas[0] = R.drawable.ic_llamadas_asterisco_99;
		iconosLlamadas[1] = R.drawable.ic_numero_oculto_llamadas;
		iconosLlamadas[2] = R.drawable.ic_guia_rapida_llamadas;
		//Instanciando el adaptador y asignándolo al ListView-------------------------
		LlamadasAdapter llamadasAdapter = new LlamadasAdapter(getContext(),
				R.layout.list_item_opciones_de_los_menus, opcionesLlamadas,
				descripcionesLlamadas, iconosLlamadas);
		
		lVLlamadas.setAdapter(llamadasAdapter);
		
		//Listener para el Boton Flotante-----------------------
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// OnScrollChangeListener only exists from API 23, hence the guard; on older devices
			// the floating button is left as it is.
			lVLlamadas.setOnScrollChangeListener(new View.OnScrollChangeListener() {
				@Override
				public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
					// The button is looked up again on every scroll event and stored in the static
					// field Inicio.fab.
					Inicio.fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
					// Positive when scrolling up. For example, oldScrollY 300 and scrollY 200 give
					// 100, so a hidden button is shown; going from 200 to 300 gives -100, so a
					// visible button is hidden.
					int DiferenciaDesplazamientoEnY = oldScrollY - scrollY;
					
					if (scrollY < oldScrollY&&Inicio.fab.getVisibility() != View.VISIBLE){
						Inicio.fab.show();
					}
					else {
						if (DiferenciaDesplazamientoEnY < 0 &&Inicio.fab.getVisibility() == View.VISIBLE)
							Inicio.fab.hide();
					}
				}
			});
		}
		
		//Listener para el evento click en el ListView--------------
		lVLlamadas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The label, not the position, decides the action.
				opcionSeleccionada = opcionesLlamadas.get(position);
				
				switch (opcionSeleccionada){
					case "Asterisco 99":
						// On API 23+ the dialog is not opened here; onRequestPermissionsResult
						// opens it after the user answers, using opcionSeleccionada.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							requestPermissions(new String[]{Manifest.permission.READ_CONTACTS,
									Manifest.permission.CAMERA}, CodigosUSSD.READ_CONTACTS_CODE);

						} else {
							// Before API 23 permissions are fixed at install time, so a plain
							// check decides whether the dialog opens.
							if (CheckPermission(Manifest.permission.READ_CONTACTS)&&CheckPermission(Manifest.permission.CAMERA)) {
								tipoDeAlertDialog= "Llamada";
								showAlertDialog("Asterisco 99","Digite el número a quién desea efectuar la llamada de pago revertido. Si el número se encuentra dentro de sus contacto presione el icono Contacto para seleccionarlo de una forma más rápida.", "Asterisco 99");

							}else {
								Toast.makeText(getContext(), "Usted ha denegado el acceso.", Toast.LENGTH_SHORT).show();

							}
						}
						break;
					case "Número Oculto":
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							requestPermissions(new String[]{Manifest.permission.READ_CONTACTS,
									Manifest.permission.CAMERA}, CodigosUSSD.READ_CONTACTS_CODE);

						} else {
							if (CheckPermission(Manifest.permission.READ_CONTACTS)&&CheckPermission(Manifest.permission.CAMERA)) {
								tipoDeAlertDialog= "Llamada";
								showAlertDialog("Número Oculto","Digite el número a quién desea efectuar la llamada con número anónimo. Si el número se encuentra dentro de sus contacto presione el icono Contacto para seleccionarlo de una forma más rápida.", "Número Oculto");

							}else {
								Toast.makeText(getContext(), "Usted ha denegado el acceso.", Toast.LENGTH_SHORT).show();

							}
						}						break;
					// The fixed-number list needs no permission up front; the call permission is
					// handled when an entry is tapped.
					case "Agenda":
						tipoDeAlertDialog = "Agenda";
						showAlertDialog("Agenda:", " ", "");
						break;
				}
			}
		});
		
		return v;
	}
	/**
	 * Builds and shows one of two dialogs depending on tipoDeAlertDialog. tipoDeCodigo is captured
	 * by the Llamar button, and only "Asterisco 99" or "Número Oculto" make that button dial.
	 * Message is used only by the call dialog.
	 */
	private void showAlertDialog(String Title, String Message, final String tipoDeCodigo) {



		// This is set before the branch, so it also becomes true when the fixed-number list is
		// shown.
		alertDialogLlamarActivado = true;
		if (tipoDeAlertDialog.equals("Llamada")){
			final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			if(Title!=null) builder.setTitle(Title);
			if(Message!=null) builder.setMessage(Message);

			View viewInflated = LayoutInflater.from(getContext()).inflate(R.layout.dialog_llamadas, null);
			builder.setView(viewInflated);

			// Replaces the static references, so the dial paths and onResume read this dialog's
			// views from now on.
			eTNumeroContactoLlamadas = (EditText)viewInflated.findViewById(R.id.eTNumeroContactoLlamadas);
			tVNombreContactoLlamadas = (TextView)viewInflated.findViewById(R.id.tVNombreContactoLlamadas);
			iVLeerCodigoQRLlamadas = (ImageView)viewInflated.findViewById(R.id.iVLeerCodigoQRLlamadas);
			iVSeleccionarContactoLlamdas = (ImageView)viewInflated.findViewById(R.id.iVSeleccionarContactoLlamdas);

			eTNumeroContactoLlamadas.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {

					// Each edit queries the contacts provider with the whole text, so the label
					// reads Desconocido until the text exactly equals a stored number.
					String nombreContacto = getNombreContactoPorNumero(getContext(), eTNumeroContactoLlamadas.getText().toString());

					if (nombreContacto!=null){
						tVNombreContactoLlamadas.setText("Contacto: "+nombreContacto);
					}else {
						tVNombreContactoLlamadas.setText("Contacto: Desconocido");
					}

				}
			});

			iVLeerCodigoQRLlamadas.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The reader is started without a result request; its number comes back
					// through shared preferences and onResume.
					Intent intent = new Intent(getContext(), LectorQRActivity.class);
					intent.putExtra("TipoDeLecturaQR", "NumeroTelefonico" );
					startActivity(intent);
				}
			});

			iVSeleccionarContactoLlamdas.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// With the flag false, onResume skips the QR paste when the fragment resumes
					// after the picker.
					alertDialogLlamarActivado = false;

					Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
					// Tells the activity which screen the picked contact is for; the pick is
					// started on the activity, so its result goes to the activity's
					// onActivityResult and not to this fragment.
					Inicio.TipoDeSeleccion = "LlamadasFragment";
					getActivity().startActivityForResult(i, PICK_CONTACT_REQUEST);

				}
			});

			//Aqui se ponen los botones "Llamar" y "Atrás" del Dialogo Alert "Llamadas"-----______-----______------______------___________
			builder.setPositiveButton("Llamar", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {

					// Only the two labels passed from the menu dial; with any other tipoDeCodigo
					// the dialog closes without a call.
					if (tipoDeCodigo.equals("Asterisco 99")) {
						alertDialogLlamarActivado = false;
						RealizarLlamadaCodigoUSSD("Asterisco 99");

					}else if (tipoDeCodigo.equals("Número Oculto")) {
						alertDialogLlamarActivado = false;
						RealizarLlamadaCodigoUSSD("Número Oculto");

					}
				}

			});
			builder.setNegativeButton("Atrás", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialogInterface, int which){
					alertDialogLlamarActivado=false;
					dialogInterface.cancel();

				}
			});

			AlertDialog dialog = builder.create();
			dialog.show();

		}else{
			// Fixed-number branch: each list entry's own text is passed to
			// RealizarLlamadaCodigoUSSD, where it is a case key.
			final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			if(Title!=null) builder.setTitle(Title);

			View viewInflated = LayoutInflater.from(getContext()).inflate(R.layout.dialog_guia_rapida, null);
			builder.setView(viewInflated);

			ListView lVGuiaRapida = (ListView)viewInflated.findViewById(R.id.lVGuiaRapida);
			ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, agenda);
			lVGuiaRapida.setAdapter(adapter);
			lVGuiaRapida.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					// Every case passes its own label, so the effect equals passing
					// opcionSeleccionada directly; an entry with no matching case does nothing.
					String opcionSeleccionada = agenda.get(position);
					switch (opcionSeleccionada){

						case "103 -- Línea Antidrogas.":
							RealizarLlamadaCodigoUSSD("103 -- Línea Antidrogas.");

							break;
						case "104 -- Ambulancias.":
							RealizarLlamadaCodigoUSSD("104 -- Ambulancias.");

							break;
						case "105 -- Bomberos.":
							RealizarLlamadaCodigoUSSD("105 -- Bomberos.");

							break;
						case "106 -- Policía.":
							RealizarLlamadaCodigoUSSD("106 -- Policía.");

							break;
						case "107 -- Salvamento Marítimo.":
							RealizarLlamadaCodigoUSSD("107 -- Salvamento Marítimo.");

							break;
						case "118 -- Info.":
							RealizarLlamadaCodigoUSSD("118 -- Info.");

							break;
						case "2266 -- Atención al Cliente.":
							RealizarLlamadaCodigoUSSD("2266 -- Atención al Cliente.");


							break;
						case "52642266 -- Cubacel.":
							RealizarLlamadaCodigoUSSD("52642266 -- Cubacel.");

							break;

					}
				}
			});

			//Aqui se pone el botón "Atrás" del Dialogo Alert "Agenda"-----______-----______------______------___________

			builder.setNegativeButton("Atrás", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialogInterface, int which){

					// Tapping a list entry leaves this dialog open; this button cancels it.
					dialogInterface.cancel();

				}
			});

			AlertDialog dialog = builder.create();
			dialog.show();
		}


	}

	/**
	 * Request code for the contact picker; it is never assigned here, so its value is 0.
	 */
	int PICK_CONTACT_REQUEST;
	private String nombreContacto;
	private String numeroContacto;
	int seObtuvoContacto=Activity.RESULT_OK;
	private Uri contactUri;


	//Metodo para realizar la llamada
	private void RealizarLlamadaCodigoUSSD(String TipoDeCodigoIntroducido){
		// The key is stored first because on API 23+ the dial happens in
		// onRequestPermissionsResult, which reads TipoDeCodigo once the system answers.
		TipoDeCodigo = TipoDeCodigoIntroducido;


		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// CALL_PHONE is requested on every call, even when already granted; in that case the
			// system answers without prompting, and the call is placed from the permission
			// callback.
			requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CodigosUSSD.PHONE_CALL_CODE);

		}else {
			switch (TipoDeCodigo){
				case "Asterisco 99":


					// The reverse-charge prefix comes from the stored method and defaults to
					// "*99"; a stored value other than "*99" or "*+99" places no call.
					String metodo = getContext().getSharedPreferences("Preferencias", Context.MODE_PRIVATE).getString("Metodo Pago Revertido", "*99");

					if (metodo.equals("*99")){
						// The typed text is appended to the prefix exactly as entered, so an empty
						// field dials the prefix alone.
						OlderVersions(CodigosUSSD.LlamadasAsterisco99+eTNumeroContactoLlamadas.getText().toString());

					}else if(metodo.equals("*+99")){
						OlderVersions(CodigosUSSD.LlamadasAsteriscoPlus99+eTNumeroContactoLlamadas.getText().toString());

					}




					break;

				case "Número Oculto":
					OlderVersions(CodigosUSSD.LlamadasNumeroOculto + eTNumeroContactoLlamadas.getText().toString());

					break;

				// The fixed-number cases dial the constant alone and ignore the number field.
				case "103 -- Línea Antidrogas.":
					OlderVersions(CodigosUSSD.LlamadasLineaAntidrogas);

					break;
				case "104 -- Ambulancias.":
					OlderVersions(CodigosUSSD.LlamadasAmbulancias);

					break;
				case "105 -- Bomberos.":
					OlderVersions(CodigosUSSD.LlamadasBomberos);

					break;
				case "106 -- Policía.":
					OlderVersions(CodigosUSSD.LlamadasPolicia);

					break;
				case "107 -- Salvamento Marítimo.":
					OlderVersions(CodigosUSSD.LlamadasSalvamentoMaritimo);

					break;
				case "118 -- Info.":
					OlderVersions(CodigosUSSD.LlamadasInfo);

					break;
				case "2266 -- Atención al Cliente.":
					OlderVersions(CodigosUSSD.LlamadasAtenciónAlCliente);

					break;
				case "52642266 -- Cubacel.":
					OlderVersions(CodigosUSSD.LlamadasCubacel);

					break;


			}
		}

	}
	/**
	 * Returns true only when checkCallingOrSelfPermission reports the permission as granted.
	 */
	private boolean CheckPermission(String Permission) {
		int result = getContext().checkCallingOrSelfPermission(Permission);
		if(result == PackageManager.PERMISSION_GRANTED){
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Pre-API-23 dial path: it prefixes "tel:" and starts ACTION_CALL only when CALL_PHONE is
	 * granted; otherwise it shows the denial toast.
	 */
	private void OlderVersions(String ussdCode) {

		// Intent de llamada saliente y realización de la llamada-----------------
		Intent intentCall = new Intent(Intent.ACTION_CALL,  Uri.parse("tel:" +ussdCode));
		if (CheckPermission(Manifest.permission.CALL_PHONE)){
			startActivity(intentCall);
		} else {
			Toast.makeText(getContext(), "Usted ha denegado el acceso.", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Dial path reached from the permission callback; unlike OlderVersions, it returns without a
	 * toast when CALL_PHONE is missing.
	 */
	private void NewerVersions(String NumeroParaMarcar) {

		Intent intentCall = new Intent(Intent.ACTION_CALL,  Uri.parse("tel:" +NumeroParaMarcar));
		if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
			startActivity(intentCall);
		}
	}

	//La respuesta del usuario cuando le aparece la ventana emergente para dar el permiso--------------------------______-----------------------______-------------------------
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,  int[] grantResults) {
		switch (requestCode) {
			case CodigosUSSD.PHONE_CALL_CODE:
				if (grantResults.length == 0) break; // An interrupted request delivers empty arrays.
				// Only index 0 is read because this request code is used for a request holding
				// CALL_PHONE alone.
				String permission = permissions[0];
				int result = grantResults[0];

				if (permission.equals(Manifest.permission.CALL_PHONE)) {
					//Comprobando el resultado de la petición hecha por el SO.da permiso para hacer llamadas.
					if (result == PackageManager.PERMISSION_GRANTED) {

						// Dispatches on the key stored by RealizarLlamadaCodigoUSSD; the two
						// typed-number cases read the static field of the latest call dialog.
						switch (TipoDeCodigo){
							case "Asterisco 99":
								String metodo = getContext().getSharedPreferences("Preferencias", Context.MODE_PRIVATE).getString("Metodo Pago Revertido", "*99");

								if (metodo.equals("*99")){
									NewerVersions(CodigosUSSD.LlamadasAsterisco99+eTNumeroContactoLlamadas.getText().toString());

								}else if(metodo.equals("*+99")){
									NewerVersions(CodigosUSSD.LlamadasAsteriscoPlus99+eTNumeroContactoLlamadas.getText().toString());

								}
								break;

							case "Número Oculto":
								NewerVersions(CodigosUSSD.LlamadasNumeroOculto + eTNumeroContactoLlamadas.getText().toString());

								break;

							case "103 -- Línea Antidrogas.":
								NewerVersions(CodigosUSSD.LlamadasLineaAntidrogas);

								break;
							case "104 -- Ambulancias.":
								NewerVersions(CodigosUSSD.LlamadasAmbulancias);

								break;
							case "105 -- Bomberos.":
								NewerVersions(CodigosUSSD.LlamadasBomberos);

								break;
							case "106 -- Policía.":
								NewerVersions(CodigosUSSD.LlamadasPolicia);

								break;
							case "107 -- Salvamento Marítimo.":
								NewerVersions(CodigosUSSD.LlamadasSalvamentoMaritimo);

								break;
							case "118 -- Info.":
								NewerVersions(CodigosUSSD.LlamadasInfo);

								break;
							case "2266 -- Atención al Cliente.":
								NewerVersions(CodigosUSSD.LlamadasAtenciónAlCliente);

								break;
							case "52642266 -- Cubacel.":
								NewerVersions(CodigosUSSD.LlamadasCubacel);

								break;


						}

					} else {
						Toast.makeText(getContext(), "Usted ha denegado el acceso.", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case CodigosUSSD.READ_CONTACTS_CODE:
				if (grantResults.length == 0) break; // An interrupted request delivers empty arrays.
				// Index 0 and index 1 follow the order READ_CONTACTS, CAMERA used by both request
				// calls in onCreateView.
				String permission1 = permissions[0];
				String permission2 = permissions[1];
				int result1 = grantResults[0];
				int result2 = grantResults[1];

				if (permission1.equals(Manifest.permission.READ_CONTACTS)&&permission2.equals(Manifest.permission.CAMERA)) {
					//Comprobando el resultado de la petición hecha por el SO.da permiso para leer contactos y usar la cámara.
					if ((result1 == PackageManager.PERMISSION_GRANTED)&&(result2 == PackageManager.PERMISSION_GRANTED)) {
						// Reopens the dialog for the row tapped before the prompt; Agenda never
						// reaches here because that row requests no permissions.
						switch (opcionSeleccionada){
							case "Asterisco 99":
								tipoDeAlertDialog= "Llamada";
								showAlertDialog("Asterisco 99","Digite el número a quién desea efectuar la llamada de pago revertido. Si el número se encuentra dentro de sus contacto presione el icono Contacto para seleccionarlo de una forma más rápida.", "Asterisco 99");
								break;
							case "Número Oculto":
								tipoDeAlertDialog= "Llamada";
								showAlertDialog("Número Oculto","Digite el número a quién desea efectuar la llamada con número anónimo. Si el número se encuentra dentro de sus contacto presione el icono Contacto para seleccionarlo de una forma más rápida.", "Número Oculto");
								break;

						}

					} else {
						Toast.makeText(getContext(), "Usted ha denegado el acceso.", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getContext(), "Usted ha denegado el acceso.", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				// Request codes this fragment does not use are passed on unchanged.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;

		}
	}
	/**
	 * Returns the display name, or null when the cursor is null or has no
	 * row. The match is exact on the stored NUMBER text, so a differently formatted number
	 * (spaces, prefix) finds nothing.
	 */
	public static String getNombreContactoPorNumero(Context context, String number)  {
		Uri PHONE_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String[] PROJECTION = new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
		String[] SELECTION_ARG = { number };

		// The typed text is bound as a selection argument against Phone.NUMBER rather than joined
		// into the selection string.
		Cursor cursor = context.getContentResolver().query(PHONE_URI, PROJECTION, ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", SELECTION_ARG, null);
		String data = null;
		// When several contacts share the number, the first row returned wins, since no sort order
		// is given.
		if( cursor!= null && cursor.moveToFirst() ) {
			data = cursor.getString( cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME) );
		}
		// The cursor is closed on both the found and not-found paths before returning.
		if (cursor != null) cursor.close();

		return data;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The paste happens only when CodigoQRLeido is true and the flag is set. Setting the text
		// fires the TextWatcher, which looks up the contact name. Both keys are then reset, so
		// each read number is used once.
		preferences = getContext().getSharedPreferences("Preferencias", Context.MODE_PRIVATE);
		Boolean qRLeido = preferences.getBoolean("CodigoQRLeido", false);
		String numeroEnviado = preferences.getString("NumeroTelefonicoCodigoQR", "");

		if (alertDialogLlamarActivado){

			if (qRLeido) {

				eTNumeroContactoLlamadas.setText("");
				eTNumeroContactoLlamadas.setText(numeroEnviado);

				editor = preferences.edit();
				editor.putString("NumeroTelefonicoCodigoQR", "");
				editor.putBoolean("CodigoQRLeido", false);
				// commit writes synchronously, so the reset is stored before onResume returns.
				editor.commit();

			}
		}



	}
}
