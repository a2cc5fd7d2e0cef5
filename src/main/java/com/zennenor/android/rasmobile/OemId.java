package com.zennenor.android.rasmobile;

/**
 * The OEMs (brands) this app can be built for. AppEvents names the one of this build.
 */
public enum OemId
{
    OEM_ID_INIT(0),
    OEM_ID_S1(1),
    OEM_ID_KT(2),
    OEM_ID_HDPRO(3),
    OEM_ID_REVO(4),
    OEM_ID_SPECO(5),
    OEM_ID_ADT(6),
    OEM_ID_TIS(7),
    OEM_ID_ATV(8),
    OEM_ID_TYPE1(9),
    OEM_ID_SECURIX(10),
    OEM_ID_PACOM(11),
    OEM_ID_SIEMENS(12),
    OEM_ID_SYSCOM(13),
    OEM_ID_SKT(14),
    OEM_ID_IDIS(15),
    OEM_ID_IDIS_KOREA(16),
    UNKNOWN(-1);

    // The code gives no native OEM numbers: these are plain distinct values, one per OEM.
    private final int redOemId;

    private OemId(final int redOemId)
    {
        this.redOemId = redOemId;
    }

    /**
     * The OEM number handed to the native library (RCore.setOem).
     */
    public int toREDOEMID()
    {
        return redOemId;
    }
}
