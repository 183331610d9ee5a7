package cu.com.roche.carlosdaniel.qmequeda;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Screen with an entry animation and a donation dialog that dials USSD codes. The fields below
 * carry the dialog input over to the permission callback, which runs after the dialog has closed.
 */
public class AcercaDeActivity extends AppCompatActivity
{
    /**
     * Selects the code to dial: "1" balance query, "2" donation with amount, "3" donation with
     * cents, "Cambiar Clave" key change. It must be set before calling RealizarLlamadaCodigoUSSD,
     * because on API 23 and later the permission callback reads this field and not the method
     * argument.
     */
    public String TipoDeCodigo = "";

    private Button bTEnviarDonacion;
    private LinearLayout lLParaAnimacionAcercaDe;
    private Boolean TransferenciaConCentavos = false;
    private String ClaveActual = "";
    private String NuevaClave = "";
    private String RepetirClave = "";
    public String CantidadDonar = "";
    public String ClaveDonar = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acerca_de);

        // Referenciar los Componentes del Layout
        // Referenciar el LinearLayout para la Animación de la Activity "AcercaDe"
        lLParaAnimacionAcercaDe = (LinearLayout) findViewById(R.id.lLParaAnimacionAcercaDe);
        bTEnviarDonacion = (Button) findViewById(R.id.bTEnviarDonacion);

        // Inicializar Animación de la Activity
        Animation animacionAparecerAcercaDe = AnimationUtils.loadAnimation(AcercaDeActivity.this, R.anim.aparicion_acerca_de);
        // Keeps the layout at the animation's final state after it ends instead of returning to
        // its starting state.
        animacionAparecerAcercaDe.setFillAfter(true);
        lLParaAnimacionAcercaDe.setAnimation(animacionAparecerAcercaDe);

        bTEnviarDonacion.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showAlertDialog();
            }
        });
    }

    // Método para llamar al Código USSD para realizar donaciones
    private void RealizarLlamadaCodigoUSSD(String TipoDeCodigo)
    {
        // On API 23 and later this only asks for CALL_PHONE and returns, and the dialing happens
        // in onRequestPermissionsResult. Below that, the argument picks the code directly. Any
        // value other than "1", "2", "3" or "Cambiar Clave" leaves -1, which reaches default and
        // dials nothing.
        int ProcesoAHacer = -1;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Mostrar el alert para pedirle al usuario el acceso al teléfono
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CodigosUSSD.PHONE_CALL_CODE);
        }
        else
        {
            switch (TipoDeCodigo)
            {
                case "1":
                    ProcesoAHacer = 0;
                    break;
                case "2":
                    ProcesoAHacer = 1;
                    break;
                case "3":
                    ProcesoAHacer = 2;
                    break;
                case "Cambiar Clave":
                    ProcesoAHacer = 3;
                    break;
            }

            switch (ProcesoAHacer)
            {
                case 0: // Consulta Saldo
                    OlderVersions(CodigosUSSD.ConsultarSaldo);
                    break;
                case 1: // Donar Saldo
                    // The '#' is encoded because in a tel: URI an unescaped '#' starts a fragment
                    // and would be cut from the dialed number. Key and amount are joined as typed;
                    // the dialog only makes sure they are not empty.
                    OlderVersions("*234*1*50000000*" + ClaveDonar + "*" + CantidadDonar + CodigosUSSD.encodeHash);
                    break;
                case 2: // Donar con Centavos
                    // Same prefix as above but without the amount segment, since with cents only
                    // the key is asked for.
                    OlderVersions("*234*1*50000000*" + ClaveDonar + CodigosUSSD.encodeHash);
                    break;
                case 3: // Cambiar Clave
                    OlderVersions(CodigosUSSD.CambiarClaveTransferir + ClaveActual + "*" + NuevaClave + CodigosUSSD.encodeHash);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * True when either this process or its caller holds the given permission.
     */
    private boolean CheckPermission(String Permission)
    {
        int result = this.checkCallingOrSelfPermission(Permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Dials directly; when CALL_PHONE is not held, it only shows a toast and no call is made.
     */
    private void OlderVersions(String ussdCode)
    {
        Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode));

        if (CheckPermission(Manifest.permission.CALL_PHONE))
            startActivity(intentCall);
        else
            Toast.makeText(AcercaDeActivity.this, "Usted ha denegado el acceso.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike OlderVersions, a missing permission here is silent: no call and no toast.
     */
    private void NewerVersions(String NumeroParaMarcar)
    {
        Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + NumeroParaMarcar));

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
            startActivity(intentCall);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Mirrors the mapping in RealizarLlamadaCodigoUSSD; an unknown TipoDeCodigo leaves -1 and
        // nothing is dialed.
        int ProcesoAHacer = -1;

        // 100 must match the request code passed to requestPermissions above. Any other code goes
        // to the superclass.
        switch (requestCode)
        {
            // Al Solicitar el acceso al teléfono
            case CodigosUSSD.PHONE_CALL_CODE:
                if (grantResults.length == 0) break; // An interrupted request delivers empty arrays.

                // Only the first entry is read, since the request asks for CALL_PHONE alone.
                String permission = permissions[0];
                int result = grantResults[0];

                if (permission.equals(Manifest.permission.CALL_PHONE))
                {
                    // Cuando el usuario dé acceso para realizar la llamada al USSD
                    if (result == PackageManager.PERMISSION_GRANTED)
                    {
                        switch (TipoDeCodigo)
                        {
                            case "1":
                                ProcesoAHacer = 0;
                                break;
                            case "2":
                                ProcesoAHacer = 1;
                                break;
                            case "3":
                                ProcesoAHacer = 2;
                                break;
                            case "Cambiar Clave":
                                ProcesoAHacer = 3;
                                break;
                        }

                        switch (ProcesoAHacer)
                        {
                            case 0: // Consulta Saldo
                                NewerVersions(CodigosUSSD.ConsultarSaldo);
                                break;
                            case 1: // Donar Saldo
                                NewerVersions("*234*1*50000000*" + ClaveDonar + "*" + CantidadDonar + CodigosUSSD.encodeHash);
                                break;
                            case 2: // Donar con Centavos
                                NewerVersions("*234*1*50000000*" + ClaveDonar + CodigosUSSD.encodeHash);
                                break;
                            case 3: // Cambiar Clave
                                NewerVersions(CodigosUSSD.CambiarClaveTransferir + ClaveActual + "*" + NuevaClave + CodigosUSSD.encodeHash);
                                break;
                        }
                    }
                    else
                    {
                        // Mostrar un Toast indicando que se denegó el acceso
                        Toast.makeText(AcercaDeActivity.this, "Usted ha denegado el acceso.", Toast.LENGTH_SHORT).show();
                    }
                }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Builds and inflates a new donation dialog on every call, so the amount and key fields always
     * start empty.
     */
    private void showAlertDialog()
    {
        // Instanciar el AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(AcercaDeActivity.this);

        // Inflar el Layout principal del alert
        View view = LayoutInflater.from(AcercaDeActivity.this).inflate(R.layout.dialog_donar, null);
        // Setear el View al builder del AlertDialog
        builder.setView(view);

        // Obtener los componentes de los View
        final EditText eTCantidadDonar = (EditText) view.findViewById(R.id.eTCantidadDonar);
        final EditText eTClaveDonar = (EditText) view.findViewById(R.id.eTClaveDonar);
        final TextView tVNotaDonarConCentavos = (TextView) view.findViewById(R.id.tVNotaDonarConCentavos);
        CheckBox cBDonarConCentavos = (CheckBox) view.findViewById(R.id.cBDonarConCentavos);
        cBDonarConCentavos.setChecked(false);
        TransferenciaConCentavos = false;
        cBDonarConCentavos.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Si el CheckBox está Checked
                if (isChecked)
                {
                    // Stored in a field because the Donar handler runs later and reads it to
                    // choose the mode. With cents the amount field is hidden and only the key is
                    // needed.
                    TransferenciaConCentavos = true;

                    eTCantidadDonar.setVisibility(View.GONE);
                    tVNotaDonarConCentavos.setVisibility(View.VISIBLE);
                }
                else
                {
                    TransferenciaConCentavos = false;

                    eTCantidadDonar.setVisibility(View.VISIBLE);
                    tVNotaDonarConCentavos.setVisibility(View.GONE);
                }
            }
        });

        builder.setPositiveButton("Donar", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // Verificar si las transferencias son con centavos o no
                if (!TransferenciaConCentavos)
                {
                    // Sin Centavos
                    CantidadDonar = eTCantidadDonar.getText().toString();
                    ClaveDonar = eTClaveDonar.getText().toString();
                    // Set before dialing, because on API 23 and later only this field reaches the
                    // permission callback.
                    TipoDeCodigo = "2";

                    // If either field is empty, only a toast is shown and nothing is dialed.
                    if (CantidadDonar.isEmpty() || ClaveDonar.isEmpty())
                        Toast.makeText(AcercaDeActivity.this, "Por favor complete todos los campos.", Toast.LENGTH_SHORT).show();
                    else
                        // Donar Saldo (Sin Centavos)
                        RealizarLlamadaCodigoUSSD("2");
                }
                else
                {
                    // Con Centavos
                    ClaveDonar = eTClaveDonar.getText().toString();
                    // Set before dialing for the same reason as in the branch without cents.
                    TipoDeCodigo = "3";

                    if (ClaveDonar.isEmpty())
                        Toast.makeText(AcercaDeActivity.this, "Por favor introduzca la clave.", Toast.LENGTH_SHORT).show();
                    else
                        // Donar Saldo (Con Centavos)
                        RealizarLlamadaCodigoUSSD("3");
                }
            }
        });

        builder.setNeutralButton("Cambiar Clave", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // Mostrar el diálogo para cambiar la clave
                showAlertDialogCambiarClave("Cambiar Clave", "Digite todos los datos necesarios.");
            }
        });

        builder.setNegativeButton("Atrás", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Dialog for changing the key. AlertDialog buttons close the dialog when clicked, so on
     * invalid input a fresh one is shown; the typed values are not carried over into it.
     */
    private void showAlertDialogCambiarClave(String Title, String Message)
    {
        // Instanciar el AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(AcercaDeActivity.this);
        // Setear el Título y el Mensaje
        if (Title != null) builder.setTitle(Title);
        if (Message != null) builder.setMessage(Message);

        // Inflar el Layout principal del alert
        View view = LayoutInflater.from(AcercaDeActivity.this).inflate(R.layout.dialog_cambiar_clave_transferencia, null);
        // Setear el View al builder del AlertDialog
        builder.setView(view);

        // Obtener los componentes de los View
        final EditText eTClaveActual = (EditText) view.findViewById(R.id.eTClaveActual);
        final EditText eTNuevaClave = (EditText) view.findViewById(R.id.eTNuevaClave);
        final EditText eTRepetirClave = (EditText) view.findViewById(R.id.eTRepetirClave);

        builder.setPositiveButton("Cambiar", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                ClaveActual = eTClaveActual.getText().toString();
                NuevaClave = eTNuevaClave.getText().toString();
                RepetirClave = eTRepetirClave.getText().toString();

                // All three fields are required; the dialog reopens until they are filled and the
                // two new keys are equal.
                if (ClaveActual.isEmpty() || NuevaClave.isEmpty() || RepetirClave.isEmpty())
                {
                    Toast.makeText(AcercaDeActivity.this, "Por favor complete todos los campos.", Toast.LENGTH_SHORT).show();
                    showAlertDialogCambiarClave("Cambiar Clave", "Digite todos los datos necesarios.");
                }
                else
                {
                    // Verifico si la Nueva Clave y el Repetir la Nueva Clave Coinciden
                    if (NuevaClave.equals(RepetirClave))
                    {
                        TipoDeCodigo = "Cambiar Clave";
                        RealizarLlamadaCodigoUSSD("Cambiar Clave");
                        // Volver a mostrar el AlertDialog de la Donación
                        showAlertDialog();
                    }
                    else
                    {
                        Toast.makeText(AcercaDeActivity.this, "Repita correctamente la nueva clave.", Toast.LENGTH_SHORT).show();
                        showAlertDialogCambiarClave("Cambiar Clave", "Digite todos los datos necesarios.");
                    }
                }
            }
        });

        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
                // Cancelling goes back to the donation dialog instead of leaving the user on the
                // bare screen.
                showAlertDialog();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
