/*
 * Runs once, when the class is loaded. It binds three activity configs to their activities and
 * registers a synchronized custom task that wraps a page context in an AlaUserAuthVerifier. It
 * then registers six HTTP tasks through one helper. The first four use paths appended to
 * TbConfig.SERVER_ADDRESS, and the two ZM tasks use full URLs from AlaConfig.
 */
package com.baidu.tieba.ala;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.ala.AlaConfig;
import com.baidu.ala.atomdata.AlaAuthenExplainActivityConfig;
import com.baidu.ala.atomdata.AlaUserAuthenActivityConfig;
import com.baidu.ala.atomdata.AlaZMAuthVerifyActivityConfig;
import com.baidu.ala.message.AlaUserAuthenVerifyInfoResponseMessage;
import com.baidu.ala.message.AlaZMCreateHttpResponseMessage;
import com.baidu.ala.message.AlaZMQueryResultHttpResponseMessage;
import com.baidu.ala.userauth.IAlaUserAuth;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.userauthen.AlaAuthenExplainActivity;
import com.baidu.tieba.ala.userauthen.AlaUserAuthenActivity;
import com.baidu.tieba.ala.zmAuth.AlaUserAuthVerifier;
import com.baidu.tieba.ala.zmAuth.AlaZMAuthVerifyActivity;

/**
 * Loading this class registers the authentication screens (real-name, its explanation, ZM), the auth process of a
 * page (task 2913049) and the HTTP tasks of the steps: verify info (1021818), send the details (1021819), send the
 * SMS code (1021820), check it (1021821), and the new ZM verification and its result (1021822, 1021823).
 */
public class AlaUserAuthenStatic {
    static {
        TbadkCoreApplication app = TbadkCoreApplication.getInst();
        // Each RegisterIntent lets a start request made with the config class open the activity
        // paired with it.
        app.RegisterIntent(AlaUserAuthenActivityConfig.class, AlaUserAuthenActivity.class);
        app.RegisterIntent(AlaAuthenExplainActivityConfig.class, AlaAuthenExplainActivity.class);
        app.RegisterIntent(AlaZMAuthVerifyActivityConfig.class, AlaZMAuthVerifyActivity.class);
        CustomMessageTask authTask = new CustomMessageTask(2913049, new CustomMessageTask.CustomRunnable<TbPageContext<?>>() {
            @Override
            public CustomResponsedMessage<?> run(CustomMessage<TbPageContext<?>> message) {
                // A missing message or page context gives a null response instead of a verifier.
                if (message == null || message.getData() == null) {
                    return null;
                }
                // Each request gets a new verifier built around the sender's page context. Nothing
                // is kept between calls.
                return new CustomResponsedMessage<IAlaUserAuth>(2913049, new AlaUserAuthVerifier(message.getData()));
            }
        });
        // SYNCHRONIZED runs the task during the send, so the verifier comes back in the response
        // of that same call.
        authTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(authTask);
        // Verify info is the only step with its own response class. The three steps after it share
        // the plain JSON reply.
        registerTask(1021818, TbConfig.SERVER_ADDRESS + AlaConfig.ALA_VERIFY_INFO, AlaUserAuthenVerifyInfoResponseMessage.class);
        registerTask(1021819, TbConfig.SERVER_ADDRESS + AlaConfig.ALA_VERIFY_UPLOAD_INFO, JsonHttpResponsedMessage.class);
        registerTask(1021820, TbConfig.SERVER_ADDRESS + AlaConfig.ALA_VERIFY_SEND_PHONE, JsonHttpResponsedMessage.class);
        registerTask(1021821, TbConfig.SERVER_ADDRESS + AlaConfig.ALA_VERIFY_PHONE, JsonHttpResponsedMessage.class);
        // The two ZM tasks take their URL as given, without the SERVER_ADDRESS prefix used above.
        registerTask(1021822, AlaConfig.ALA_LIVE_VERIFY_ZM_NEW_URL, AlaZMCreateHttpResponseMessage.class);
        registerTask(1021823, AlaConfig.ALA_LIVE_AUTHEN_ZM_RESULT_URL, AlaZMQueryResultHttpResponseMessage.class);
    }

    private static void registerTask(int cmd, String url, Class<? extends HttpResponsedMessage> responsedClass) {
        TbHttpMessageTask task = new TbHttpMessageTask(cmd, url);
        // Every task registered through this helper requires a logged-in user and the tbs
        // parameter.
        task.setIsNeedLogin(true);
        task.setIsNeedTbs(true);
        // The response class decides how the reply body is decoded for this command.
        task.setResponsedClass(responsedClass);
        MessageManager.getInstance().registerTask(task);
    }
}
