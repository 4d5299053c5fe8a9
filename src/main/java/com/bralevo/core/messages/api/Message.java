package com.bralevo.core.messages.api;

/**
 * Implementation of {@link IMessage} interface
 *
 */
public class Message implements IMessage {

    private static final long serialVersionUID = -4145363512746090727L;

    /**
     * unique message type ID (on the communication layer)
     */
    private Integer umid = null;
    
    /**
     * unique message type ID
     */
    public final Integer ID;
    
    /**
     * Default constructor 
     */
    @Deprecated
    public Message() {
        // The ID defaults to 0, so all instances made this way share the same ID.
        this.ID = 0;
    }
    
    /**
     * Constructor with ID
     * @param ID
     */
    public Message(Integer ID) {
        this.ID = ID;
    }

    
    /**
     * Communication-layer id; it is null until setUmid is called.
     */
    @Override
    public Integer getUmid() {
        return umid;
    }

    /**
     * Internal method to set the UMID of this message.
     * @param umid
     */
    public void setUmid(Integer umid) {
        this.umid = umid;
    }

    /**
     * The type ID is fixed at construction; the umid can change afterwards.
     */
    public Integer getID() {
    	return ID;
    }

	@Override
	public String toString() {
		return "Message [ID=" + ID + ", umid=" + umid + "]";
	}
}
