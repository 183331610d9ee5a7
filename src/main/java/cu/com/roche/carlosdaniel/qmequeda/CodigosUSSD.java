/*
 * Holds string constants for USSD codes and phone numbers grouped by plan, plus int request codes
 * for permission requests; nothing here dials or requests anything itself. Most codes end in the
 * '#' in its URI-encoded form, while some end in '*' or a digit and carry no hash at all. A few
 * values repeat under two names.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.net.Uri;

public class CodigosUSSD {

    /*Comienzo de Códigos USSD*/

    /*Códigos para Plan Principal*/

    public static final String encodeHash= Uri.encode("#");

    public static final String ConsultarSaldo = "*222" + encodeHash;

    /**
     * Same string as BonoDatos below.
     */
    public static final String ConsultarBono = "*222*266" + encodeHash;

    /**
     * These transfer, advance, recharge and password-change strings end in '*' or a digit, with no
     * encoded hash.
     */
    public static final String TransferirSaldo = "*234*1*";

    public static final String AdelantaSaldo = "*234*3*1";

    public static final String RecargarSaldo = "*662*";

    public static final String CambiarClaveTransferir = "*234*2*";

    public static final String ConsultarEstadoAdelantaSaldo = "*222*233" + encodeHash;

    public static final String Donar = "*234*1*55555555*";

    public static final String AtencionAlCliente = "*2266";

    /*Estado de activar denegar llamadas con número oculto*/

    public static final String LlamadasNumeroOculto= encodeHash + "31" + encodeHash;

    /*Códigos para Plan Internet*/

    public static final String EstadoInternet = "*222*468" + encodeHash;

    public static final String ActivarTarifaPorConsumo = "*133*1*1*1" + encodeHash;

    public static final String DesactivarTarifaPorConsumo = "*133*1*1*2" + encodeHash;

    public static final String SaldoDatos = "*222*328" + encodeHash;

    public static final String BonoDatos = "*222*266" + encodeHash;

    public static final String BolsaCorreo = "*133*1*2" + encodeHash;

    public static final String ActivarPlan600mb = "*133*1*3*1" + encodeHash;

    public static final String ActivarPlan1gb = "*133*1*3*2" + encodeHash;

    public static final String ActivarPlan25gb = "*133*1*3*3" + encodeHash;

    public static final String ActivarPlan4gb = "*133*1*3*4" + encodeHash;

    /*Códigos para Plan Mensajes*/

    public static final String SaldoSMS = "*222*767" + encodeHash;

    public static final String ActivarPlan10SMS = "*133*2*1" + encodeHash;

    public static final String ActivarPlan20SMS = "*133*2*2" + encodeHash;

    public static final String ActivarPlan35SMS = "*133*2*3" + encodeHash;

    public static final String ActivarPlan45SMS = "*133*2*4" + encodeHash;

    /*Códigos para Plan Voz*/

    public static final String SaldoVoz = "*222*869" + encodeHash;

    public static final String ActivarPlan5MIN = "*133*3*1" + encodeHash;

    public static final String ActivarPlan10MIN = "*133*3*2" + encodeHash;

    public static final String ActivarPlan15MIN = "*133*3*3" + encodeHash;

    public static final String ActivarPlan25MIN = "*133*3*4" + encodeHash;

    public static final String ActivarPlan40MIN = "*133*3*5" + encodeHash;

    /*Códigos para PLan Amigos*/

    public static final String ActivarPlanAmigos = "*133*4*1*1" + encodeHash;

    public static final String DesactivarPlanAmigos = "*133*4*1*2" + encodeHash;

    public static final String AdicionarNumerosPlanAmigos = "*133*4*2*1*";

    public static final String EliminarNumerosPlanAmigos = "*133*4*2*2*";

    public static final String ListaDeAmigos =  "*133*4*3" + encodeHash;

    /*Códigos para Acceso por Llamadas Telefonicas al Plan Principal*/

    public static final String LlamadasAtenciónAlCliente = "*2266";

    public static final String LlamadasAsterisco99 = "*99";

    public static final String LlamadasAsteriscoPlus99 = "*+99";

    public static final String LlamadasCubacel = "52642266";

    public static final String LlamadasPolicia = "106";

    public static final String LlamadasLineaAntidrogas = "103";

    public static final String LlamadasSalvamentoMaritimo = "107";

    public static final String LlamadasBomberos = "105";

    public static final String LlamadasAmbulancias = "104";

    public static final String LlamadasInfo = "118";

    /*Fin de Códigos USSD*/

    /*Generar codigo de respuesta con Consultas de Permisos*/

    public static final int PHONE_CALL_CODE = 100;

    public static final int CAMERA_CODE = 1000;

    public static final int READ_CONTACTS_CODE = 10;

    public static final int READ_CONTACTS_AND_PHONE_CALL_CODE = 10000;
}
