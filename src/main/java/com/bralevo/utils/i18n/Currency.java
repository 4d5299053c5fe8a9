/*
 * Pairs each currency, named by its ISO code, with a display symbol returned by sign(). Several
 * codes share a symbol, e.g. ARS, AUD and USD all give "$", so a symbol alone cannot identify the
 * currency.
 */
package com.bralevo.utils.i18n;

public enum Currency {
	
  /*International ISO code*/
	ARS("$"),
	AUD("$"),
	BGN("лв"),
	BND("$"),
	BRL("R$"),
	CAD("$"),
	CHF("CHF"),
	CLP("$"),
	CNY("¥"),
	COP("$"),
	CZK("Fč"),
	DKK("kr"),
	DOP("RD$"),
	EEK("kr"),
	EUR("€"),
	GBP("£"),
	GEL("ლ"),
	HKD("$"),
	HNL("L"),
	HRK("kn"),
	HUF("Ft"),
	IDR("Rp"),
	ILS("₪"),
	INR("₨"),
	ISK("kr"),
	JPY("¥"),
	KGS("лв"),
	KRW("₩"),
	KZT("л"),
	LTL("vt"),
	LVL("vs"),
	MOP("MOP$"),
	MXN("$"),
	MYR("RM"),
	NOK("kr"),
	NZD("$"),
	PEN("S/."),
	PHP("₱"),
	PLN("zł"),
	PYG("Cs"),
	RON("lei"),
	RSD("Дин."),
	RUB("руб"),
	SEK("kr"),
	SGD("r"),
	THB("฿"),
	TRY("TRY"),
	TZS("TSh"),
	TWD("NT$"),
	UAH("₴"),
	USD("$"),
	UYU("$U"),
	VEB("Bs"),
	VND("₫"),
	ZAR("R"),
	XOF("₣");
  
    private String sign;

    Currency(String sign) {
        this.sign = sign;
    }

    public String sign() {
        return sign;
    }
	
	/**
	 * Prints every constant as source text of the form NAME("sign"), comma-joined on one line.
	 */
	public static void main(String[] args) {
		for(Currency c : values()) {
			System.out.print(c.name()+"(\""+c.sign()+"\"),");
		}
	}
}
