/*
 * Holds the parts of one connection setup, built in one of two ways. The holder form stores the
 * given views and values unchanged. The connection form creates the connection tasks and wires
 * most of them to a ConnectionStateListener that posts their results to the given state machine.
 * It then groups the same task objects into four lists, one of which the state machine adopts as
 * its step list. Fields are typed Object, so readers must cast to the concrete task or view type.
 */
package app.connection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.tasks.AuthTask;
import app.tasks.BaseTask;
import app.tasks.ChannelTask;
import app.tasks.CloseTask;
import app.tasks.ContainerTask;
import app.tasks.CsatHostListener;
import app.tasks.InitTask;
import app.tasks.PollTask;
import app.tasks.SessionConfigTask;
import app.tasks.StepTask;
import infra.Infra;
import services.ServiceProvider;
import statemachine.StateMachine;

import java.util.ArrayList;
import java.util.List;

public final class ConnectionComponents {

    /**
     * Always 0 in the connection form; the holder form stores whatever the caller passes.
     */
    public final int variant;
    public final Object containerTask;
    public final Object initTask;
    public final Object loginTask;
    public final Object channelTask;
    public final Object authTask;
    public final Object sessionTask;
    public final Object pollTask;
    public final Object riskTask;
    public final Object registrationTask;
    public final Object sectionTask;
    public final Object updateTask;
    public final Object closeTask;
    public final Object confirmController;
    public final Object errorText;
    /**
     * The four list fields are not final and are the last things the connection form sets. They
     * refer to the same task objects as the fields above, so one task can sit in several lists at
     * once.
     */
    public Object listItems;
    public Object retryItems;
    public Object resultItems;
    public Object sectionItems;

    // Holder form: keeps the given views and values as they are.
    public ConnectionComponents(ViewGroup containerTask, View initTask, Object riskTask, View channelTask,
            View authTask, View loginTask, View sessionTask, View pollTask, View sectionTask,
            View updateTask, View confirmController, View registrationTask, TextView closeTask,
            TextView errorText, TextView listItems, TextView retryItems, Object resultItems,
            Object sectionItems, int variant) {
        this.variant = variant;
        this.containerTask = containerTask;
        this.initTask = initTask;
        this.riskTask = riskTask;
        this.channelTask = channelTask;
        this.authTask = authTask;
        this.loginTask = loginTask;
        this.sessionTask = sessionTask;
        this.pollTask = pollTask;
        this.sectionTask = sectionTask;
        this.updateTask = updateTask;
        this.confirmController = confirmController;
        this.registrationTask = registrationTask;
        this.closeTask = closeTask;
        this.errorText = errorText;
        this.listItems = listItems;
        this.retryItems = retryItems;
        this.resultItems = resultItems;
        this.sectionItems = sectionItems;
    }

    /**
     * Every branch does the same cast, so variant does not change the result. containerTask must
     * be a FrameLayout, or the cast throws ClassCastException.
     */
    public final FrameLayout getRoot() {
        switch (variant) {
            case 2:
                return (FrameLayout) containerTask;
            case 3:
                return (FrameLayout) containerTask;
            case 4:
                return (FrameLayout) containerTask;
            case 5:
                return (FrameLayout) containerTask;
            default:
                return (FrameLayout) containerTask;
        }
    }

    // Connection form: builds the connection tasks and the task lists the state machine runs.
    public ConnectionComponents(StateMachine machine, ServiceProvider connectionParams,
            String brandId) {
        variant = 0;
        // In this form errorText holds the ServiceProvider itself, not a TextView.
        this.errorText = connectionParams;

        Infra infra = Infra.instance;
        String sdkVersion = infra.sdkVersion;

        containerTask = new ContainerTask(infra.appContext, connectionParams.getCache(),
                brandId);
        ((BaseTask) containerTask).taskListener = new ConnectionStateListener(machine,
                ContainerTask.class.getSimpleName());

        initTask = new CsatHostListener(connectionParams.getCache());
        ((BaseTask) initTask).taskListener = new ConnectionStateListener(machine,
                CsatHostListener.class.getSimpleName());
        // riskTask, sessionTask and registrationTask are all StepTasks, so their listeners all
        // carry the name StepTask. Only the number passed (1, 2 and 0) tells them apart.
        riskTask = new StepTask(connectionParams.getCache(), 1);
        ((BaseTask) riskTask).taskListener = new ConnectionStateListener(machine,
                StepTask.class.getSimpleName());
        // channelTask, loginTask, pollTask and sectionTask get no listener in this constructor, so
        // nothing here routes their results to the machine.
        channelTask = new ChannelTask(connectionParams.getCache());
        authTask = new AuthTask(connectionParams.getCache());

        ((BaseTask) authTask).taskListener = new ConnectionStateListener(machine,
                AuthTask.class.getSimpleName());

        // loginTask is an InitTask built from the cache, the session and the SDK version read from
        // Infra above. sectionTask below is a second InitTask, built from the session and the
        // configured API key and secret.
        loginTask = new InitTask(connectionParams.getCache(), connectionParams.getSession(),
                sdkVersion);
        sessionTask = new StepTask(connectionParams.getCache(), 2);

        ((BaseTask) sessionTask).taskListener = new ConnectionStateListener(machine,
                StepTask.class.getSimpleName());

        // pollTask is a StepTask built from the brand id rather than the cache; the PollTask
        // itself is stored in confirmController.
        pollTask = new StepTask(brandId, 3);

        confirmController = new PollTask();

        ((BaseTask) confirmController).taskListener = new ConnectionStateListener(machine,
                PollTask.class.getSimpleName());

        sectionTask = new InitTask(connectionParams.getSession(),
                connectionParams.services.config.apiKey,
                connectionParams.services.config.apiSecret);
        updateTask = new SessionConfigTask(connectionParams.getCache(),
                connectionParams.services.config.appInfo);

        ((BaseTask) updateTask).taskListener = new ConnectionStateListener(machine,
                SessionConfigTask.class.getSimpleName());

        registrationTask = new StepTask(connectionParams.getCache(), 0);

        ((BaseTask) registrationTask).taskListener = new ConnectionStateListener(machine,
                StepTask.class.getSimpleName());

        closeTask = new CloseTask();

        ((BaseTask) closeTask).taskListener = new ConnectionStateListener(machine,
                CloseTask.class.getSimpleName());

        // Order is container, session, auth, tag (initTask), close, update. Each list below reuses
        // the same task instances rather than copies.
        List<Object> allTasks = new ArrayList<>();

        allTasks.add(containerTask);
        allTasks.add(sessionTask);
        allTasks.add(authTask);
        allTasks.add(initTask);
        allTasks.add(closeTask);
        allTasks.add(updateTask);

        listItems = allTasks;

        // Holds session, close and update, in that order: the full list without container, auth
        // and initTask.
        List<Object> retryTasks = new ArrayList<>();

        retryTasks.add(sessionTask);
        retryTasks.add(closeTask);
        retryTasks.add(updateTask);

        retryItems = retryTasks;

        // Runs close before container, the reverse of their order in the full list.
        List<Object> resultTasks = new ArrayList<>();

        resultTasks.add(closeTask);
        resultTasks.add(containerTask);

        resultItems = resultTasks;

        // Holds registrationTask, then riskTask. ConnectionStateMachine takes this list as its
        // stateList: the steps run once connected.
        List<Object> sectionTasks = new ArrayList<>();

        sectionTasks.add(registrationTask);
        sectionTasks.add(riskTask);
        sectionItems = sectionTasks;
    }
}
