package cu.com.roche.carlosdaniel.qmequeda;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the SIM card's data (operator, number, country, IMEI and IMSI) and a QR code of them that
 * LectorQRActivity can read. A tap on a row copies its value to the clipboard. Reading the SIM
 * needs READ_PHONE_STATE.
 */
public class MiLineaFragment extends Fragment {

    private ListView lVMiLinea;
    private ImageView iVQRMiLinea;
    private List<String> titulosMiLinea;
    private String[] datosMiLinea;
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mi_linea, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        lVMiLinea = (ListView) v.findViewById(R.id.lVMiLinea);
        iVQRMiLinea = (ImageView) v.findViewById(R.id.iVQRMiLinea);

        // The titles and the values are matched by index.
        titulosMiLinea = new ArrayList<>();
        titulosMiLinea.add("Operador");
        titulosMiLinea.add("Número Telefónico");
        titulosMiLinea.add("País");
        titulosMiLinea.add("Imei");
        titulosMiLinea.add("Imsi");

        lVMiLinea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText(titulosMiLinea.get(position), datosMiLinea[position]));
                Toast.makeText(getContext(), titulosMiLinea.get(position) + " copiado en el portapapeles.", Toast.LENGTH_SHORT).show();
            }
        });

        // Inicio stores "Permiso Llamada MiLinea" once a dial was granted. The phone permission
        // group is then granted, and once this screen has been granted too the data show at once.
        preferences = getContext().getSharedPreferences("Preferencias", Context.MODE_PRIVATE);
        Boolean permisoMiLinea = preferences.getBoolean("Permiso Llamada MiLinea", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !(permisoMiLinea && CheckPermission(Manifest.permission.READ_PHONE_STATE))) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
        } else {
            MostrarDatosMiLinea();
        }

        return v;
    }

    private boolean CheckPermission(String Permission) {
        int result = getContext().checkCallingOrSelfPermission(Permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void MostrarDatosMiLinea() {
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);

        datosMiLinea = new String[5];
        datosMiLinea[0] = telephonyManager.getSimOperatorName();
        datosMiLinea[1] = telephonyManager.getLine1Number();
        datosMiLinea[2] = telephonyManager.getSimCountryIso();
        try {
            datosMiLinea[3] = telephonyManager.getDeviceId();
            datosMiLinea[4] = telephonyManager.getSubscriberId();
        } catch (SecurityException e) {
            // From Android 10 on the IMEI and the IMSI are kept from ordinary apps.
        }
        for (int i = 0; i < datosMiLinea.length; i++) {
            if (datosMiLinea[i] == null || datosMiLinea[i].isEmpty()) {
                datosMiLinea[i] = "Desconocido";
            }
        }

        MiLineaAdapter miLineaAdapter = new MiLineaAdapter(getContext(), R.layout.list_item_datos_mi_linea, titulosMiLinea, datosMiLinea);
        lVMiLinea.setAdapter(miLineaAdapter);

        // The fields are joined with two spaces and end with the "qmequeda?" marker, the order
        // that LectorQRActivity reads: the number is field 1.
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(datosMiLinea[0] + "  " + datosMiLinea[1] + "  " + datosMiLinea[2] + "  " + datosMiLinea[3] + "  " + datosMiLinea[4] + "  " + "qmequeda?", BarcodeFormat.QR_CODE, 500, 500);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            iVQRMiLinea.setImageBitmap(bitmap);
        } catch (WriterException ignored) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    preferences.edit().putBoolean("Permiso Llamada MiLinea", true).commit();
                    MostrarDatosMiLinea();
                } else {
                    Toast.makeText(getContext(), "Usted ha denegado el acceso.", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
