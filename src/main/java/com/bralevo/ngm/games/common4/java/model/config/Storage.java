package com.bralevo.ngm.games.common4.java.model.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Key/value store kept as an XML properties file named storage.xml in the working directory.
 */
public class Storage {

    private File storageFile = new File("storage.xml");

    /**
     * Returns null when the file is missing, the key is absent, or reading fails. Failures are
     * only printed.
     */
    public String get(String key){
        String value = null;
        try {
            if (storageFile.exists()){
                Properties props = new Properties();
                InputStream is = new FileInputStream(storageFile);
                props.loadFromXML(is);
                value = props.getProperty(key);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Loads the existing pairs, sets this one and rewrites the whole file, keeping the other keys.
     * A null key or value throws inside the try and is only printed.
     */
    public void set(String key, String value){
        try{
            Properties props = new Properties();
            if (storageFile.exists()){
                InputStream is = new FileInputStream(storageFile);
                props.loadFromXML(is);
                is.close();
            }
            props.setProperty(key,value);
            FileOutputStream fos = new FileOutputStream(storageFile);
            props.storeToXML(fos, "storage file");

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
