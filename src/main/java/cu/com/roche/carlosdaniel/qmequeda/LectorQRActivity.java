package cu.com.roche.carlosdaniel.qmequeda;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.zxing.Result;

import java.util.Timer;
import java.util.TimerTask;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a QR code with the camera and hands the phone number and contact name back to MainActivity
 * through the "Preferencias" shared preferences, then finishes.
 */
public class LectorQRActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    private SharedPreferences preferences; //Preferencia que almacena temporalmente variables en MainActivity
    private SharedPreferences.Editor editor;//Variable para almacenar temporalmente almacena variables en MainActivity

    /**
     * Each call to EjecutarLectorDeCodigoQR replaces it with a new view.
     */
    private ZXingScannerView scannerView;//Objeto para leer informacion del código QR
    private boolean camaraDetenida = false;//onPause detuvo la cámara y onResume debe reiniciarla
    private String tipoDeLecturaQR;//Variable que define el tipo de lectura del QR
    private String numeroEnviar;//Variable que guarda el número leido que se devuelve
    private String nombreEnviar;//Variable que guarda el nombre del contacto leido que se devuelve
    private char[] numeroTelefonicoArray;//Array con los caracteres del número leido

    @Override
    protected void onCreate(Bundle savedInstanceState) {//Metodo Constructor
        super.onCreate(savedInstanceState);//Asignación hacia la madre
        setContentView(R.layout.activity_lector_qr);//Se inicializa el layout del lector de QR

        // onResume calls this again after each pause, so each such resume builds a new scanner
        // view and reads TipoDeLecturaQR from the Intent again.
        EjecutarLectorDeCodigoQR();//Función encargada de ejecutar el lector de QR

        //Se asigna preferencia escritura y lectura a MainActivity a través de preferencias
        preferences = getSharedPreferences("Preferencias", MODE_PRIVATE);
        // The editor must exist before handleResult runs. Scan results arrive only after onCreate
        // has returned.
        editor = preferences.edit();

    }

    //Función encargada de ejecutar el lector de código QR
    private void EjecutarLectorDeCodigoQR(){
        //Se inicializa la vista del lector QR
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);//Se "infla" la vista
        scannerView.setResultHandler(this);//Se define qué la clase que implemente el lector de QR será la misma
        scannerView.startCamera();//Comienza la lectura QR en tiempo real en la camara trasera

        //Se crea una intención con los valores de lectura que trae el Intent de MainActivity
        Intent i = getIntent();
        //Se crea un paquete a partir de las extras del Intent recibido
        Bundle bundle = i.getExtras();
        //validad si tiene valores el paquete
        if(bundle != null){//Sí tiene valores
            //Se asignan los valores de los menulistados dentro del paquete a mis variables
            tipoDeLecturaQR = bundle.getString("TipoDeLecturaQR");
        }
    }//Fin

    //Función encargada de realizar la acción de enviar información a MainActivity
    private void EnviarResultado(String tipoDeConfirmacion, Boolean resultadoDeConfirmacion, String tipoDeLectura, String resultadoDeLectura, String tipoDeLecturaAdicional, String resultadoDeLecturaAdicional){
        //Se almacena información
        editor.putBoolean(tipoDeConfirmacion,resultadoDeConfirmacion);
        // The caller chooses the keys. commit() writes synchronously, so the values are stored
        // before the activity closes and MainActivity reads them.
        editor.putString(tipoDeLectura,resultadoDeLectura);
        editor.putString(tipoDeLecturaAdicional,resultadoDeLecturaAdicional);
        //Se guarda temporalmente en MainActivity
        editor.commit();
        //Se cierra esta clase y se regresa automaticamente para leer el parámetro del código QR
        finish();//Se cierra el activity
    }//Fin

    @Override
    //Se ejecuta cuando se abandona la vista del lector QR
    public void onPause() {
        super.onPause();
            // Releases the camera while the activity is not visible. onResume starts it again.
            scannerView.stopCamera();//Detiene la camara y lectura QR
            camaraDetenida = true;
    }//Fin

    @Override
    //Se ejecuta cuando se regresa a la vista del lector QR
    public void onResume() {
        super.onResume();
            // The first resume follows onCreate, which has just started the reader.
            if (camaraDetenida) EjecutarLectorDeCodigoQR();//Se vuelve a iniciar el lector de QR
    }//Fin

    /**
     * The text is split on two spaces. A valid code has at least six fields with "qmequeda?" in
     * field 5, the number in field 1 and, optionally, the contact name in field 6. An unrecognised
     * code shows a message and restarts the camera.
     */
    @Override
    //Función ejecutada cuando se logra leer algo con el código QR
    public void handleResult(Result result) {
        //Asigna lo leido en el QR al String actual con el separador "  "
        String[] actual = result.getText().split("  ");
        //Validación de la información leida
        if(actual.length >= 6 && actual[5].equals("qmequeda?")){//Se supone que se leyo un E-VCard de la aplicación

            //Evaluado parámetro que sea para el número telefónico con el TipoDeLecturaQR
            switch (tipoDeLecturaQR){
                // tipoDeLecturaQR comes from the launching Intent. If it was not sent, switching
                // on the null String throws NullPointerException, and any other value matches no
                // case so the scan is ignored.
                case "NumeroTelefonico":
                    //Validar sí el número telefónico de la lectura no es nulo para continuar
                    if(!actual[1].equals("Desconocido")){
                        //Crea un array con los caracteres del número encontrado
                        numeroTelefonicoArray = actual[1].toCharArray();//Array con los caracteres

                        //Evaluación en función de la cantidad de caracteres del número telefónico
                        //Número con código de país
                        if(numeroTelefonicoArray.length == 10){//Sí se leyó un codigo con coigo de país
                            //Se asigna el número telfónico sin el codigo de pais
                            numeroEnviar = ""+numeroTelefonicoArray[2]+numeroTelefonicoArray[3]+numeroTelefonicoArray[4]+numeroTelefonicoArray[5]+
                                    numeroTelefonicoArray[6]+numeroTelefonicoArray[7]+numeroTelefonicoArray[8]+numeroTelefonicoArray[9];
                            //Se envia información a MainActivity
                            EnviarResultado("CodigoQRLeido",true,"NumeroTelefonicoCodigoQR",numeroEnviar,"NombreContactoCodigoQR","Desconocido");
                            //Número sin código de país
                        }else if(numeroTelefonicoArray.length == 8){//Sino se leyó un codigo con coigo de país
                            //Se asigna el número telfónico sin el codigo de pais
                            numeroEnviar = ""+numeroTelefonicoArray[0]+numeroTelefonicoArray[1]+numeroTelefonicoArray[2]+numeroTelefonicoArray[3]+
                                    numeroTelefonicoArray[4]+numeroTelefonicoArray[5]+numeroTelefonicoArray[6]+numeroTelefonicoArray[7];
                            //Se envia información a MainActivity
                            EnviarResultado("CodigoQRLeido",true,"NumeroTelefonicoCodigoQR",numeroEnviar,"NombreContactoCodigoQR","Desconocido");
                            //incorrecto
                        }else{
                            // Reached when the number has neither 10 nor 8 characters. A
                            // 10-character number is sent without its first two, so "5351234567"
                            // becomes "51234567".
                            Toast.makeText(this,"El código QR leído no fue generado por Q' me queda?.",Toast.LENGTH_LONG).show();
                        }
                    }
                    else{
                        Toast.makeText(this,"En el código QR leído no está disponible el número telefónico.",Toast.LENGTH_LONG).show();
                    }
                    break;

                case "NumeroYNombreContacto":
                    //Validar sí el número telefónico de la lectura no es nulo para continuar
                    if(!actual[1].equals("Desconocido")){
                        //Crea un array con los caracteres del número encontrado
                        numeroTelefonicoArray = actual[1].toCharArray();//Array con los caracteres

                        // Exactly six fields means the name field is absent, so "Desconocido" is
                        // used as the name.
                        if(actual.length == 6){//No se tiene nombres de contactos o este es nulo
                            nombreEnviar = "Desconocido";//El nombre a enviar se define como nulo
                        }else{
                            nombreEnviar = actual[6];//Se asigna el nombre del contacto
                        }

                        //Evaluación en función de la cantidad de caracteres del número telefónico
                        //Número con código de país
                        if(numeroTelefonicoArray.length == 10){//Sí se leyó un codigo con código de país
                            //Se asigna el número telfónico sin el codigo de pais
                            numeroEnviar = ""+numeroTelefonicoArray[2]+numeroTelefonicoArray[3]+numeroTelefonicoArray[4]+numeroTelefonicoArray[5]+
                                    numeroTelefonicoArray[6]+numeroTelefonicoArray[7]+numeroTelefonicoArray[8]+numeroTelefonicoArray[9];
                            //Se envia información a MainActivity
                            EnviarResultado("CodigoQRLeido",true,"NumeroTelefonicoCodigoQR",numeroEnviar,"NombreContactoCodigoQR",nombreEnviar);
                        //Número sin código de país
                        }else if(numeroTelefonicoArray.length == 8){//Sino se leyó un codigo con coigo de país
                            //Se asigna el número telfónico sin el codigo de pais
                            numeroEnviar = ""+numeroTelefonicoArray[0]+numeroTelefonicoArray[1]+numeroTelefonicoArray[2]+numeroTelefonicoArray[3]+
                                    numeroTelefonicoArray[4]+numeroTelefonicoArray[5]+numeroTelefonicoArray[6]+numeroTelefonicoArray[7];
                            //Se envia información a MainActivity
                            EnviarResultado("CodigoQRLeido",true,"NumeroTelefonicoCodigoQR",numeroEnviar,"NombreContactoCodigoQR",nombreEnviar);
                        //Incorrecto
                        }else{
                            Toast.makeText(this,"El código QR leído no fue generado por Q' me queda?.",Toast.LENGTH_LONG).show();
                        }
                    }
                    else{
                        Toast.makeText(this,"En el código QR leído no está disponible el número telefónico.",Toast.LENGTH_LONG).show();
                    }
                    break;

            }

        } else {//El QR es ajeno a la aplicación
            Toast.makeText(this,"Este código QR no fue generado por Q' me queda?",Toast.LENGTH_LONG).show();
            //Reinicio del leído QR después de 2.5 segundos
            final Timer t = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    t.cancel();//The timer's thread ends with its only task
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The camera is still open, so only the reading is resumed; after
                            // onPause has released the camera this does nothing.
                            scannerView.resumeCameraPreview(LectorQRActivity.this);//Vuelve a iniciar la lectura tras mostrar el mensaje
                        }
                    });
                }
            };
            // The TimerTask runs after 2500 ms on the Timer's own thread, which hands the restart
            // to the UI thread.
            t.schedule(task, 2500);
        }
        // Runs after every result, including after EnviarResultado has called finish().
        scannerView.resumeCameraPreview(this);
    }//Fin
}//Fin
