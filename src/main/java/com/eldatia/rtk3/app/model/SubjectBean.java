/*
 * Builds the subject list in the order of p.user.subject_group: each key is looked up as
 * p.subject.<key> in the pool and read into a SubjectBean, so a repeated key gives a repeated
 * entry.
 */
package com.eldatia.rtk3.app.model;

import cn.net.liantigou.pdu.Pdu;
import com.eldatia.rtk3.app.utils.JsonUtil;
import java.util.*;

public class SubjectBean {
    public String key, name, questiontotal;

    public static List<SubjectBean> getWithUserSubjectGroup() {
        List<SubjectBean> list = new ArrayList<>();
        for (Object key : Pdu.dp.getJsonArray("p.user.subject_group"))
            list.add(JsonUtil.toJSONObject(Pdu.dp.get("p.subject." + key), SubjectBean.class));
        return list;
    }
}
