/*
 * Turns calls on a service interface into request messages written to a connector. The constructor
 * checks that the connector, its resolver and its event manager exist, then registers the
 * interface's @ResolverTypes classes. Each call then goes through invoke: methods declared by
 * Object are answered locally by identity, and every other method builds its @RequestPOJO request,
 * fills it through @BindToMethod setters, passes it to onWrite, and writes it.
 */
package com.bralevo.core.client.services.proxy;

import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.core.messages.api.Message;
import com.bralevo.core.messages.api.RequestMessage;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ServicesProxy implements InvocationHandler {

    private final IConnector connector;

    public <T extends IService> ServicesProxy(IConnector connector, Class<T> serviceClass) {
        this.connector = connector;
        // Must precede fillResolverByTypes, which calls connector.getResolver() and would fail on
        // a null connector.
        validateConfiguration();
        try {
            fillResolverByTypes(serviceClass);
        } catch (Exception e) {
            // Wraps any registration failure, such as a message class without a usable no-argument
            // constructor.
            throw new RuntimeException("Failed to resolve types", e);
        }
    }

    private <T extends IService> void fillResolverByTypes(Class<T> serviceClass) throws Exception {
        ResolverTypes resolverTypesAnnotation = serviceClass.getAnnotation(ResolverTypes.class);
        if (resolverTypesAnnotation != null) {
            for (Class<? extends Message> message : resolverTypesAnnotation.messages()) {
                connector.getResolver().addType(message);
            }
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Object's methods never reach the network: equals compares references, hashCode uses
            // the identity hash, and any other one, such as toString, returns class name plus hex
            // identity hash.
            if (method.getDeclaringClass() == Object.class) {
                if ("equals".equals(method.getName())) {
                    return proxy == args[0];
                }
                if ("hashCode".equals(method.getName())) {
                    return System.identityHashCode(proxy);
                }
                return proxy.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
            }
            // The request is complete before onWrite sees it and before it is written.
            RequestMessage requestMessage = createRequestMessage(method, args);
            onWrite(requestMessage);
            connector.write(requestMessage);
        // Always null, so service methods are declared void.
        return null;
    }

    private RequestMessage createRequestMessage(Method method, Object[] args)
            throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        RequestPOJO annotation = method.getAnnotation(RequestPOJO.class);
        if (annotation == null) {
            throw new RuntimeException("Service interface should have @RequestPOJO binding");
        }

        Class<? extends RequestMessage> value = annotation.value();
        RequestMessage requestMessage = value.newInstance();

        Annotation[][] methodAnnotations = method.getParameterAnnotations();
        int index = 0;
        for (Annotation[] annotations : methodAnnotations) {
            // Only the first annotation on each parameter is checked, so @BindToMethod must come
            // first when a parameter carries several.
            if (annotations != null && annotations.length != 0 && annotations[0] instanceof BindToMethod) {
                BindToMethod bindToMethodAnnotation = (BindToMethod) annotations[0];
                String methodName = bindToMethodAnnotation.value();
                try {
                    // For joinContext("c1", 5) this invokes setContextId(String) with "c1" and
                    // then setLastKnownNumber(Integer) with 5; any lookup or invocation failure is
                    // rethrown as a RuntimeException.
                    value.getMethod(methodName, method.getParameterTypes()[index]).invoke(requestMessage, args[index]);
                    index++;
                } catch (Exception e) {
                    throw new RuntimeException("Method [" + methodName + "] was not found in the request class " + value.getSimpleName());
                }
            } else {
                throw new RuntimeException("Method [" + method.getName() + "] has parameter at position " + index + " without @BindToMethod annotation");
            }
        }
        return requestMessage;
    }

    private void validateConfiguration() {
        if (connector == null) {
            throw new RuntimeException("Unknown connector, you should register your own connector object in NetFacade");
        }
        if (connector.getResolver() == null) {
            throw new RuntimeException("Connector does not have resolver");
        }
        if (connector.getEventManager() == null) {
            throw new RuntimeException("Connector does not have event manager");
        }
    }

    /**
     * Empty hook that subclasses override to inspect each request just before it is written.
     */
    protected void onWrite(RequestMessage message) {}
}
