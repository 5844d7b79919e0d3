package com.belrator.epics.jackie.diirt.datasource.internal;

import com.belrator.epics.jackie.client.ChannelAccessChannel;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * <p>
 * Provides access to the address of the server to which a
 * {@link ChannelAccessChannel} is connected. The address is provided by
 * accessing the necessary private fields of these classes via reflection. Note
 * that for this to work, the Java Security Manager must be configured to allow
 * the reflective access.
 * </p>
 * 
 * <p>
 * This class is implemented as a singleton because we need to obtain the fields
 * that we access via reflection only once (or once for every class loader we
 * want to use).
 * </p>
 * 
 * @see ChannelAccessChannel
 */
public class ReflectionChannelServerAccess {
    
    /**
     * Singleton instance.
     */
    public static final ReflectionChannelServerAccess INSTANCE = new ReflectionChannelServerAccess();
    
    private Field channelAccessChannelImplChannelField;
    private Field channelLockField;
    private Field channelServerField;
    private Field serverConnectionField;
    private Field channelAccessPVServerConnectionServerAddressField;
    private final boolean usable;

    private ReflectionChannelServerAccess() {
        // Runs with this class's own permissions, so callers without reflection permission do not
        // cause the lookup to fail.
        this.usable = AccessController.doPrivileged(new PrivilegedAction<Boolean>() {
            @Override
            public Boolean run() {
                try {
                    initializePrivileged();
                    return true;
                } catch (Throwable thr) {
                    return false;
                }
            }
        });
    }

    /**
     * <p>
     * Returns the address of the server to which the specified
     * {@code ChannelAccessChannel} is connected. If necessary, the (private)
     * fields of {@link ChannelAccessChannel} and its subclasses are accessed
     * using reflection.
     * </p>
     * 
     * <p>
     * Note that in order for this method to work, the Java Security Manager (if
     * active) must be configured to allow this reflective access.
     * </p>
     * 
     * @param channel
     *            channel for which the server address should be obtained.
     * @return address of the remote server we currently are connected to.
     * @throws UnsupportedOperationException
     *             if the reflective access failed. This could be because a
     *             security manager is active and the policy does not grant the
     *             necessary privileges or because the JVM's access check caused
     *             an {@link IllegalAccessException} etc.
     * @throws IllegalStateException
     *             if the reflective access succeeded, but the channel is not
     *             connected.
     */
    public InetSocketAddress getServerAddress(final ChannelAccessChannel channel) {
        if (!usable) {
            throw new UnsupportedOperationException("Reflective access failed.");
        }
        InetSocketAddress result = AccessController
                .doPrivileged(new PrivilegedAction<InetSocketAddress>() {
                    @Override
                    public InetSocketAddress run() {
                        try {
                            return getServerAddressPrivileged(channel);
                        } catch (Throwable t) {
                            throw new UnsupportedOperationException(
                                    "Reflective access failed", t);
                        }
                    }
                });
        if (result == null) {
            throw new IllegalStateException("The channel is not connected.");
        } else {
            return result;
        }
    }
    
    // This method may only be called from a privileged context.
    private InetSocketAddress getServerAddressPrivileged(
            ChannelAccessChannel channel) throws IllegalAccessException {
        Object internalChannel = channelAccessChannelImplChannelField.get(channel);
        Object channelLock = channelLockField.get(internalChannel);
        Object server;
        // Reads the server field while holding the channel's own lock object, so that it is seen
        // consistently with code that updates it under the same lock. Only this read is guarded;
        // connection and address are read afterwards without the lock.
        synchronized (channelLock) {
            server = channelServerField.get(internalChannel);
        }
        // A null server means the channel is not connected. The null return is turned into an
        // IllegalStateException by the caller.
        if (server == null) {
            return null;
        }
        Object connection = serverConnectionField.get(server);
        Object serverAddress = channelAccessPVServerConnectionServerAddressField.get(connection);
        if (serverAddress == null) {
            // A connected server without an address is treated as a failure, not as "not
            // connected". This exception reaches the caller as an UnsupportedOperationException.
            throw new NullPointerException("Server address is null.");
        }
        return (InetSocketAddress)serverAddress;
    }

    // This method may only be called from a privileged context.
    private void initializePrivileged() throws ReflectiveOperationException {
        // Loads the implementation class through the same class loader as ChannelAccessChannel, so
        // the fields match the classes the channels are built from.
        ClassLoader cl = ChannelAccessChannel.class.getClassLoader();
        Class<?> channelAccessChannelImplClass = Class.forName(
                "com.belrator.epics.jackie.client.internal.ChannelAccessChannelImpl",
                true, cl);
        Field channelAccessChannelImplChannelField = channelAccessChannelImplClass
                .getDeclaredField("channel");
        channelAccessChannelImplChannelField.setAccessible(true);
        // Each following class is taken from the declared type of the previous field rather than
        // looked up by name.
        Class<?> channelClass = channelAccessChannelImplChannelField.getType();
        Field channelLockField = channelClass.getDeclaredField("lock");
        channelLockField.setAccessible(true);
        Field channelServerField = channelClass.getDeclaredField("server");
        channelServerField.setAccessible(true);
        Class<?> serverClass = channelServerField.getType();
        Field serverConnectionField = serverClass.getDeclaredField("connection");
        serverConnectionField.setAccessible(true);
        Class<?> channelAccessPVServerConnectionClass = serverConnectionField.getType();
        Field channelAccessPVServerConnectionServerAddressField = channelAccessPVServerConnectionClass
                .getDeclaredField("serverAddress");
        channelAccessPVServerConnectionServerAddressField.setAccessible(true);
        // Sanity check: the field's type must be InetSocketAddress or a
        // subclass of it, so that the cast performed when reading the field's
        // value later cannot fail.
        if (!InetSocketAddress.class
                .isAssignableFrom(channelAccessPVServerConnectionServerAddressField.getType())) {
            throw new ClassCastException(
                    "The field serverAddress exists, but it does not have the right type.");
        }
        // Fields are stored only after every lookup and the type check succeeded. So when usable
        // is true, none of them is null.
        this.channelAccessChannelImplChannelField = channelAccessChannelImplChannelField;
        this.channelLockField = channelLockField;
        this.channelServerField = channelServerField;
        this.serverConnectionField = serverConnectionField;
        this.channelAccessPVServerConnectionServerAddressField = channelAccessPVServerConnectionServerAddressField;
    }

}
