/*
 * Wraps an IMessenger of raw messages S so that callers work with messages of type T, converting
 * each way with the transformer: transform1 turns S into T and transform2 turns T into S. Incoming
 * messages are converted before the installed handler sees them, and its replies are converted
 * back. Outgoing requests and their responses take the reverse path. A failed conversion of an
 * incoming message goes to the error handler, while every other failed conversion is thrown as a
 * RuntimeException.
 */
package com.bralevo.ngm.messenger.api;

public class TransformationMessenger<S, T> implements IMessenger<T> {
    private IMessenger<S> realMessenger;
    private IMessageHandler<T> jsonMessageHandler;
    private ITransformer<S, T> transformer;
    private ITransformErrorHandler<S> transformErrorHandler;
    
    public TransformationMessenger(IMessenger<S> realMessenger, ITransformer<S, T> transformer,
            ITransformErrorHandler<S> transformErrorHandler) {
        // All three collaborators are required, so a null one fails at construction rather than on
        // the first message.
        if(realMessenger == null || transformer == null || transformErrorHandler == null) {
            throw new NullPointerException();
        }
        this.realMessenger = realMessenger;
        this.transformer = transformer;
        this.transformErrorHandler = transformErrorHandler;
    }

    /**
     * Incoming traffic reaches the handler only after this installs the converting wrapper on
     * realMessenger.
     */
    @Override
    public void initHandler(final IMessageHandler<T> jsonMessageHandler) {
        this.jsonMessageHandler = jsonMessageHandler;
        IMessageHandler<S> rawMessageHandler = new IMessageHandler<S>() {
            @Override
            public void onMessage(S message, final IMessageCallback<S> callback) {
                try {
                    T transformedMessage = transformer.transform1(message);
                    
                    jsonMessageHandler.onMessage(transformedMessage, new IMessageCallback<T>() {
                        @Override
                        public void done(T resultMessage) {
                            // A reply that cannot be converted back is thrown inside done. It
                            // therefore reaches whoever invoked the callback, not the error
                            // handler.
                            try {
                                S serializedMessage = transformer.transform2(resultMessage);
                                callback.done(serializedMessage);
                            } catch (TransformationException e) {
                                String error = "Invalid callback mesage was created, hence can not be sent back to caller. Invalid callback message: " + resultMessage;
                                throw new RuntimeException(error, e);
                            }
                        }
                    });
                    
                } catch (TransformationException e) {
                    // The error handler gets the unconverted message and the raw callback, so it
                    // can still answer the caller.
                    transformErrorHandler.handleError(e, message, callback);
                }
            }
        };
        this.realMessenger.initHandler(rawMessageHandler);
    }

    /**
     * The request is converted and sent through realMessenger, and its reply is converted back
     * before reaching the callback.
     */
    @Override
    public void request(T message, final IMessageCallback<T> callback) {
        try {
            S serializedMessage = transformer.transform2(message);
            // A null callback is passed on as null, so no response conversion is set up for such a
            // request.
            realMessenger.request(serializedMessage, callback == null ? null : new IMessageCallback<S>() {
                @Override
                public void done(S resultMessage) {
                    try {
                        callback.done(transformer.transform1(resultMessage));
                    } catch (TransformationException e) {
                        throw new RuntimeException("Invalid response message was received. Invalid response message: " + resultMessage, e);
                    }
                }
            });
        } catch (TransformationException e) {
            throw new RuntimeException("Invalid request message, hence can not be sent. Invalid request message: " + message, e);
        }
    }

    public interface ITransformErrorHandler<S> {
        void handleError(TransformationException exception, S originalMessage, IMessageCallback<S> callback);
    }
}
