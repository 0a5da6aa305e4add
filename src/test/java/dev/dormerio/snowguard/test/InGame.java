// Runs each test inside the stand-in game: JUnit's own call (in the app class loader) is skipped, and the same
// method runs on an instance of the same test class loaded by the game class loader, where the mixins are applied.
// Use: @ExtendWith(InGame.class) on the test class. Side: system property standin.side (server, or client for @Tag("client")).
package dev.dormerio.snowguard.test;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import net.fabricmc.loader.standin.Loader;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;

public final class InGame implements InvocationInterceptor {
    private static final ExtensionContext.Namespace NS = ExtensionContext.Namespace.create(InGame.class);

    @Override
    public void interceptTestMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> call, ExtensionContext context) throws Throwable {
        runInGame(invocation, call, context);
    }

    @Override
    public void interceptTestTemplateMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> call, ExtensionContext context) throws Throwable {
        runInGame(invocation, call, context);
    }

    @Override
    public void interceptBeforeEachMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> call, ExtensionContext context) throws Throwable {
        runInGame(invocation, call, context);
    }

    @Override
    public void interceptAfterEachMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> call, ExtensionContext context) throws Throwable {
        runInGame(invocation, call, context);
    }

    @Override
    public void interceptBeforeAllMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> call, ExtensionContext context) throws Throwable {
        runInGame(invocation, call, context);
    }

    @Override
    public void interceptAfterAllMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> call, ExtensionContext context) throws Throwable {
        runInGame(invocation, call, context);
    }

    private static void runInGame(Invocation<Void> invocation, ReflectiveInvocationContext<Method> call, ExtensionContext context) throws Throwable {
        // JUnit's own call is skipped first, so the app-loader copy of the method never runs and
        // only the game-loader copy makes assertions.
        invocation.skip();
        // The game class loader is asked for on every intercepted call.
        ClassLoader game = Loader.boot(null);
        Method method = call.getExecutable();
        // The method is looked up again by name and parameter types, because the reflected Method
        // belongs to the app-loader class and cannot be invoked on the class loaded by the game
        // loader.
        Method inGame = Class.forName(method.getDeclaringClass().getName(), true, game)
                .getDeclaredMethod(method.getName(), method.getParameterTypes());
        inGame.setAccessible(true);
        // Static lifecycle methods such as @BeforeAll need no instance.
        Object target = Modifier.isStatic(method.getModifiers()) ? null : instance(context, game);
        // Arguments are passed on exactly as JUnit resolved them.
        Loader.callInGame(() -> inGame.invoke(target, call.getArguments().toArray()));
    }

    /** One game-side instance of the test class per test, shared by its @BeforeEach, @Test and @AfterEach methods. */
    private static Object instance(ExtensionContext context, ClassLoader game) throws Throwable {
        ExtensionContext.Store store = context.getStore(NS);
        Object instance = store.get("instance");
        if (instance == null) {
            Constructor<?> constructor = Class.forName(context.getRequiredTestClass().getName(), true, game).getDeclaredConstructor();
            constructor.setAccessible(true);
            // The constructor also runs inside callInGame, like the test methods.
            instance = Loader.callInGame(constructor::newInstance);
            store.put("instance", instance);
        }
        return instance;
    }
}
