/*
 * Sends messages from the platform to the game. A Builder gathers a classifier plus named fields
 * into a JMBasicObject, logs it, turns it into a string and passes it to the wrapped IMessenger.
 * sendBalance and sendSwitchGameMode are ready-made uses of the builder. When no messenger was
 * supplied, requests are dropped and their callbacks are never called.
 */
package com.bralevo.ngm.games.common4.java.messenger;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.utils.log.Logger;

public class GameMessenger {

    protected IMessenger<String> messenger;

    public GameMessenger(IMessenger<String> messenger) {
        this.messenger = messenger;
    }

    public void sendRequest(String str, IMessageCallback<String> callback) {
        if (messenger != null) {
            messenger.request(str, callback);
        }
    }

    public Builder createBuilder(String classifier) {
        return new Builder(classifier);
    }

    public void sendBalance(long val) {
        // For example, sendBalance(500) sends a message whose classifier is
        // "ISetGameBalanceRequest" and whose amount is 500.
        createBuilder("ISetGameBalanceRequest").put("amount", val).send();
    }

    public void sendSwitchGameMode(GameMode mode) {
        // The mode travels as its enum constant name, so a null mode throws a NullPointerException
        // before anything is sent.
        createBuilder("SwitchGameModeRequest").put("mode", mode.name()).send();
    }

    private void log(JMObject<JMNode> node) {
        // Newlines are stripped so a multi-line serialization stays on one log line.
        Logger.info("CP --> Game: " + node.toString().replaceAll("\n", ""));
    }

    /**
     * This is an inner class, so send reaches the outer log and sendRequest; each builder owns its
     * message, and calling send twice sends the same content again.
     */
    public class Builder {

        private JMBasicObject<JMNode> msg = new JMBasicObject<>();

        public Builder(String classifier) {
            msg.put("classifier", classifier);
        }

        public Builder put(String name, String value) {
            msg.put(name, value);
            return this;
        }

        public Builder put(String name, Boolean value) {
            msg.put(name, value);
            return this;
        }

        public Builder put(String name, Number value) {
            msg.put(name, value);
            return this;
        }

        public void send() {
            // Without a callback, no reply from the game is delivered.
            send(null);
        }

        public void send(IMessageCallback<String> callback) {
            log(msg);
            sendRequest(msg.toString(), callback);
        }

    }
}
