/*
 * Resource whose content can be read as bytes, text or a JMObject tree, whichever form it was
 * loaded in, plus a typed value that a pluggable converter builds from it. The input type chooses
 * which Resources loader prepareResource calls. Each loader callback passes its result to the
 * matching setData overload, which marks the resource ready, or records the failure. The other
 * forms are derived lazily from the loaded one and cached until the input type changes.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.Converter;
import com.bralevo.utils.EnumUtils;
import com.bralevo.utils.concurrent.Callback;

public class DataResource<T> extends LoadableResource {

    public enum DataType {
        TEXT,
        BIN,
        JSON,
    }

    public interface CFG extends LoadableResource.CFG {
        String INPUT = "input";
    }

    /**
     * Defaults to BIN when neither setup nor a constructor picks another type.
     */
    private DataType inputType = DataType.BIN;
    private T data;

    /**
     * Turns this resource into a T the first time getData is called.
     */
    Converter<DataResource, T> converter;

    private byte[] dataBin;
    private String dataText;
    private JMObject<JMNode> dataJSON;

    public DataResource() {
    }

    public DataResource(JMObject<JMNode> source) {
        super(source);
    }

    public DataResource(String id, DataType input) {
        super(id);
        setInputType(input);
    }

    public DataType getInputType() {
        return inputType;
    }

    /**
     * Clears every cached form and the converted value, since they were all derived from the
     * previous input.
     */
    protected void setInputType(DataType inputType) {
        this.inputType = inputType;
        data = null;
        dataBin = null;
        dataText = null;
        dataJSON = null;
    }

    @Override
    public void setup(JMObject<JMNode> jm) {
        super.setup(jm);

        if (jm.contains(CFG.INPUT)) {
            // BIN is passed to parseUCE as the default value.
            DataType input = EnumUtils.<DataType>parseUCE(DataType.values(), jm.getString(CFG.INPUT), DataType.BIN);
            setInputType(input);
        }
    }

    @Override
    protected void prepareResource() {
        switch (getInputType()) {
            case BIN: {
                Resources.loadBlob(getSourceUrl(), new DataCallback<byte[]>() {
                    @Override
                    protected void setResourceData(byte[] data) {
                        setData(data);
                    }
                });
                break;
            }
            case TEXT: {
                Resources.loadText(getSourceUrl(), new DataCallback<String>() {
                    @Override
                    protected void setResourceData(String data) {
                        setData(data);
                    }
                });
                break;
            }
            case JSON: {
                Resources.loadConfig(getSourceUrl(), new DataCallback<JMObject<JMNode>>() {
                    @Override
                    protected void setResourceData(JMObject<JMNode> data) {
                        setData(data);
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    /**
     * Each overload first resets the input type, which discards previously derived forms, then
     * stores the data and marks the resource ready.
     */
    public void setData(byte[] data) {
        setInputType(DataType.BIN);
        this.dataBin = data;
        setReady();
    }

    public void setData(String data) {
        setInputType(DataType.TEXT);
        this.dataText = data;
        setReady();
    }

    public void setData(JMObject<JMNode> data) {
        setInputType(DataType.JSON);
        this.dataJSON = data;
        setReady();
    }

    public Converter<DataResource, T> getConverter() {
        return converter;
    }

    public void setConverter(Converter<DataResource, T> converter) {
        this.converter = converter;
    }

    /**
     * The converted value is cached. If the converter returns null, it runs again on the next
     * call; with no converter, a warning is logged and null is returned.
     */
    public T getData() {
        if (data != null) {
            return data;
        }
        Converter<DataResource, T> converter = getConverter();
        if (converter != null) {
            data = converter.convert(this);
        } else {
            warn("Converter for this resource is null.");
        }
        return data;
    }

    /**
     * For non-BIN input the bytes come from the text in the platform default charset; for example,
     * JSON input goes through getJSON, String.valueOf and getBytes, caching both the text and the
     * bytes.
     */
    public byte[] getBinary() {
        if (dataBin == null) {
            if (getInputType() != DataType.BIN) {
                dataBin = getText().getBytes();
            }
        }
        return dataBin;
    }

    /**
     * BIN input is decoded with the platform default charset and JSON input is serialized; TEXT
     * has no case here, so its stored text is returned unchanged.
     */
    public String getText() {
        if (dataText == null) {
            switch (getInputType()) {
                case BIN: {
                    dataText = new String(getBinary());
                    break;
                }
                case JSON: {
                    dataText = String.valueOf(getJSON());
                    break;
                }
            }
        }
        return dataText;
    }

    /**
     * Non-JSON input is parsed from its text form through JMM.parse.
     */
    public JMObject<JMNode> getJSON() {
        if (dataJSON == null) {
            if (getInputType() != DataType.JSON) {
                dataJSON = JMM.parse(getText());
            }
        }
        return dataJSON;
    }

    /**
     * Sends loader results to setResourceData and loader failures to the resource's exception
     * state.
     */
    protected abstract class DataCallback<R> implements Callback<R> {

        @Override
        public void onSuccess(R data) {
            setResourceData(data);
        }

        @Override
        public void onFailure(Throwable cause) {
            setException(cause);
        }

        protected abstract void setResourceData(R data);
    }
}
