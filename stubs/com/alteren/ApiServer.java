// Stand-in for the app's backend server: keeps what each base URL is sent and answers from that.
package com.alteren;

import com.alteren.network.responsedaos.BaseResponseDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public final class ApiServer implements Api {
    private static final Map<String, ApiServer> SERVERS = new HashMap<>();
    public final Set<String> cancelledDropIns = new HashSet<>();
    public final List<String> otpEmails = new ArrayList<>();

    public static synchronized ApiServer at(String baseUrl) {
        return SERVERS.computeIfAbsent(baseUrl, url -> new ApiServer());
    }

    /** Succeeds once for an event and user; a repeated cancel fails. */
    @Override
    public Callable<BaseResponseDao> cancelDropIn(int eventId, String userId) {
        return () -> {
            synchronized (this) {
                return new BaseResponseDao(userId != null && cancelledDropIns.add(eventId + "/" + userId));
            }
        };
    }

    /** Keeps the code's address; one without '@' is refused. */
    @Override
    public Callable<BaseResponseDao> sendRegistretionOtpToEmail(EmailRequest request) {
        return () -> {
            synchronized (this) {
                String email = request.getEmail();
                boolean valid = email != null && email.contains("@");
                if (valid) {
                    otpEmails.add(email);
                }
                return new BaseResponseDao(valid);
            }
        };
    }
}
