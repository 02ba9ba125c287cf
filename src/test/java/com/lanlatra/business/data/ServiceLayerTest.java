package com.lanlatra.business.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.lanlatra.business.ServerTest;
import com.lanlatra.business.app.BizApplication;
import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.http.HttpClient;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.service.OssUploader;
import com.lanlatra.business.service.UploadListener;
import com.lanlatra.business.util.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/**
 * The rules and error paths the jobs rest on, through the app's own service layer (data/*ApiImpl,
 * facade, vendor, HttpClient) against the stand-in server: what each reply puts in which field of
 * the model objects, checked against stubs/server/seed.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceLayerTest extends ServerTest {


    /** What a call hands its callback. */
    private static final class Reply<T> implements Callback<T>, ResultCallback<T> {
        volatile boolean done;
        T result;
        int code = Integer.MIN_VALUE;
        String message;

        @Override
        public void onSuccess(T result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onError(int code, String message) {
            this.code = code;
            this.message = message;
            done = true;
        }

        @Override
        public void onComplete() {
        }
    }

    private static <T> Reply<T> call(Consumer<Reply<T>> request) {
        Reply<T> reply = new Reply<>();
        request.accept(reply);
        waitUntil(() -> reply.done);
        return reply;
    }

    private static String token() {
        return PrefsManager.getInstance().getString2("api_token", "");
    }

    /** Where the server's storage serves the seed's pictures. */
    private String pic() {
        return "http://127.0.0.1:" + server.port() + "/apptest-picture/jiashangpin/";
    }

    private static String line(Object... values) {
        StringBuilder out = new StringBuilder();
        for (Object value : values) {
            out.append(out.length() == 0 ? "" : " ").append(value);
        }
        return out.toString();
    }

    @Test
    public void loginStoresTokenAndManagerFlagOrIsRejected() {
        UserApiImpl users = new UserApiImpl();
        FileInfo owner = call((Reply<FileInfo> cb) -> users.fetchFileInfo(MANAGER, MANAGER_PASSWORD, cb)).result;
        assertEquals(line(1, "木语家居", pic() + "logo-1.png"), line(owner.vendorId, owner.vendorName, owner.vendorLogo));
        String managerToken = token();
        assertFalse(managerToken.isEmpty());
        assertTrue(PrefsManager.getInstance().getBoolean2("is_mgr", false));
        assertTrue(BizApplication.getInstance().isManager());
        assertEquals(MANAGER, PrefsManager.getInstance().getString2("api_user_name", ""));

        // staff (bossId 1) belong to vendor 1 and are no manager
        assertEquals(1, call((Reply<FileInfo> cb) -> users.fetchFileInfo(STAFF, STAFF_PASSWORD, cb)).result.vendorId);
        String staffToken = token();
        assertNotEquals(managerToken, staffToken);
        assertFalse(PrefsManager.getInstance().getBoolean2("is_mgr", true));
        assertFalse(BizApplication.getInstance().isManager());

        Reply<FileInfo> wrong = call(cb -> users.fetchFileInfo(STAFF, MANAGER_PASSWORD, cb));
        assertEquals(line(1, "账号或密码错误", null), line(wrong.code, wrong.message, wrong.result));
        assertEquals(staffToken, token());
    }

    @Test
    public void revokedTokenGivesCode3AndUnknownEndpointAnHttpError() {
        login(MANAGER, MANAGER_PASSWORD);
        String revoked = token();
        assertEquals(Boolean.TRUE, call((Reply<Boolean> cb) -> new UserApiImpl().verifyLogin(cb)).result);
        assertEquals("", token());

        PrefsManager.getInstance().put("api_token", revoked);
        assertEquals(3, call((Reply<Integer> cb) -> new CountApiImpl().fetchCount(cb)).code);
        Reply<ProjectListResult> page = call(cb -> new ContentApiImpl().fetchPage(-1, 0, 0, 20, cb));
        assertEquals(3, page.code);
        assertNull(page.result);

        String url = "http://127.0.0.1:" + server.port() + "/vendor/noSuchCall";
        assertEquals(404, call((Reply<String> cb) -> HttpClient.getInstance().request(url, new HashMap<>(), cb)).code);
    }

    @Test
    public void orderPageIsFullShortOrEmpty() {
        login(MANAGER, MANAGER_PASSWORD);
        ContentApiImpl content = new ContentApiImpl();
        // 41 orders of vendor 1 in pages of 20
        ProjectListResult full = call((Reply<ProjectListResult> cb) -> content.fetchPage(-1, 0, 0, 20, cb)).result;
        assertEquals(line(20, true), line(full.projects.size(), full.hasMore));
        ProjectListResult last = call((Reply<ProjectListResult> cb) -> content.fetchPage(-1, 0, 2, 20, cb)).result;
        assertEquals(line(1, false), line(last.projects.size(), last.hasMore));
        ProjectListResult empty = call((Reply<ProjectListResult> cb) -> content.fetchPage(-1, 0, 3, 20, cb)).result;
        assertEquals(0, empty.projects.size());
    }

    @Test
    public void orderCountsListDetailAndContractReadIntoModels() {
        login(STAFF, STAFF_PASSWORD);
        ContentApiImpl content = new ContentApiImpl();
        // a staff member counts only the orders assigned to him
        assertEquals(Arrays.asList("0 全部 17", "1 量尺跟进 12", "2 签约付款 2", "3 生产安装 2", "4 已完成 0", "5 已放弃 1"),
                counts(call((Reply<ArrayList<MediaItem>> cb) -> content.fetchImages(-1, cb)).result));
        login(MANAGER, MANAGER_PASSWORD);
        assertEquals(Arrays.asList("0 全部 41", "1 量尺跟进 32", "2 签约付款 3", "3 生产安装 4", "4 已完成 1", "5 已放弃 1"),
                counts(call((Reply<ArrayList<MediaItem>> cb) -> content.fetchImages(-1, cb)).result));

        // group 3 (生产安装), newest first: 1015, 1014, 1013, 1012
        ProjectListResult group = call((Reply<ProjectListResult> cb) -> content.fetchPage(-1, 3, 0, 20, cb)).result;
        assertEquals(4, group.projects.size());
        ProjectBase row = group.projects.get(2);
        assertEquals(line(1013, 10131, 10132, 1717502400000L, "实木双人床", "吴昊", "13700000016", "上海市杨浦区国权路525号"),
                line(row.ownerId, row.parentId, row.deadline, row.createdAt, row.title, row.subtitle, row.code, row.summary));
        assertEquals(line(130, "送货签到", "送货时间：", 1719230400000L),
                line(row.cover.status, row.cover.name, row.note, row.sortKey));
        ProjectAttachment latest = row.attachments.get(0);
        assertEquals(line(1, "希望周末上门量尺", 1717506000000L, 0), line(row.attachments.size(), latest.fileName,
                latest.size, latest.pageCount));
        assertEquals(line(1, 2, "张伟"), line(row.files.size(), row.files.get(0).size, row.files.get(0).name));

        ProjectDetail detail = call((Reply<ProjectDetail> cb) -> content.fetchDetail(1013, cb)).result;
        assertEquals(line(1013, 130, 10131, 10132, "实木双人床", pic() + "item-503-1.jpg", "吴昊", "13700000016",
                "上海市杨浦区国权路525号"), line(detail.ownerId, detail.status, detail.parentId, detail.deadline,
                detail.title, detail.name, detail.subtitle, detail.code, detail.summary));
        assertEquals(line(1717675200000L, 1718020800000L, 1719230400000L, 1719403200000L),
                line(detail.startAt, detail.endAt, detail.createdAt2, detail.updatedAt2));
        // 12 steps reached (the last one current), then 140, 150, 160 ahead; 140 is the customer's
        assertEquals(15, detail.mediaItems.size());
        assertEquals("20 确认量尺时间 0 1717502400000 1", step(detail.mediaItems.get(0)));
        assertEquals("130 送货签到 1 1718452800000 1", step(detail.mediaItems.get(11)));
        assertEquals("140 已送货 2 0 0", step(detail.mediaItems.get(12)));
        List<String> remarks = new ArrayList<>();
        for (ProjectAttachment remark : detail.attachments) {
            remarks.add(line(remark.mimeType, remark.fileName, remark.size));
        }
        assertEquals(Arrays.asList("用户备注 希望周末上门量尺 1717506000000", "系统备注 订单已创建 1717502400000"), remarks);
        assertEquals(2, detail.members.size());
        ProjectTag phase = detail.members.get(1);
        assertEquals(line(10132, "合同款", 1620000, 1718539200000L, "线下支付", 1, 0), line(phase.memberId, phase.name,
                phase.joinedAt, phase.lastSeenAt, phase.role, phase.level, phase.colorIndex));

        UploadRequest contract = call((Reply<UploadRequest> cb) -> content.fetchSearchResult("1013", cb)).result;
        assertEquals(line(1620000, 1719230400000L, 1719403200000L, "含运费及安装"),
                line(contract.pageNumber, contract.startTime, contract.endTime, contract.keyword));
        assertEquals(Arrays.asList(pic() + "contract-1013-1.jpg"), contract.includedTags);
        assertEquals(Arrays.asList(pic() + "design-1013-1.jpg", pic() + "design-1013-2.jpg"), contract.excludedTags);
        Reply<UploadRequest> none = call(cb -> content.fetchSearchResult("1001", cb));
        assertEquals(line(2, "暂无合同"), line(none.code, none.message));
    }

    private static List<String> counts(List<MediaItem> counts) {
        List<String> out = new ArrayList<>();
        for (MediaItem count : counts) {
            out.add(line(count.status, count.name, count.height));
        }
        return out;
    }

    private static String step(MediaItem step) {
        return line(step.status, step.name, step.width, step.size, step.sortOrder);
    }

    @Test
    public void itemListAndDetailReadIntoModels() {
        login(MANAGER, MANAGER_PASSWORD);
        SearchApiImpl search = new SearchApiImpl();
        // saleType 1: the two items off sale, newest first: 506, 504
        PagedResult off = call((Reply<PagedResult> cb) -> search.fetchImagePage(0, 1, 0, 10, cb)).result;
        assertEquals(line(2, 504), line(off.items.size(), off.items.get(1).skuId));
        McInfo row = off.items.get(0);
        assertEquals(line(506, 16, 0, "智能马桶", "广东佛山", 30000, 299900, 10000, 1, 1, pic() + "item-506-1.jpg"),
                line(row.skuId, row.brandTagId, row.thirdId, row.itemName, row.origin, row.prepayPrice,
                        row.originalPrice, row.bookPrice, row.deleteStatus, row.partNumber, row.brandPicUrl));
        assertEquals(line("智能马桶，现货供应，支持上门测量。", "白色", "陶瓷", "环保", "2000", "850", "T-01", "夏季特惠", "榫卯", "MY-506"),
                line(row.description, row.color, row.material, row.characteristic, row.length, row.height,
                        row.model, row.promotionSlogan, row.technique, row.itemCode));

        SummaryItem item = call((Reply<SummaryItem> cb) -> search.fetchItem("506", cb)).result;
        assertEquals(line(506, "智能马桶", 299900, "MY-506", "净澜", "卫浴"),
                line(item.skuId, item.itemName, item.originalPrice, item.itemCode, item.brandName, item.categoryName));
        assertEquals(Arrays.asList(pic() + "item-506-1.jpg", pic() + "item-506-2.jpg"), item.pictureUrls);
        // another vendor's item
        assertEquals(2, call((Reply<SummaryItem> cb) -> search.fetchItem("551", cb)).code);
    }

    @Test
    public void buildingMaterialListAndDetailReadIntoModels() {
        login(MANAGER, MANAGER_PASSWORD);
        ContentApiImpl content = new ContentApiImpl();
        // vendor 1's five materials, newest first: 305, 304, 303, 302, 301
        ProjectListResult list = call((Reply<ProjectListResult> cb) -> content.fetchPagedList(-1, 0, 0, 10, cb)).result;
        assertEquals(line(5, false), line(list.projects.size(), list.hasMore));
        ProjectBase row = list.projects.get(2);
        assertEquals(line(303, 202, "净澜", 1718938800000L, "上海市徐汇区漕溪北路88号3楼", "刘洋", "已发货"),
                line(row.parentId, row.ownerId, row.title, row.sortKey, row.summary, row.subtitle, row.cover.name));

        ProjectFull full = call((Reply<ProjectFull> cb) -> content.fetchFull(303, cb)).result;
        assertEquals(line("林师傅", "13600000022"), line(full.name, full.description));
        UserStats m = full.stats;
        assertEquals(line(303, 202, 1, 16, "净澜", 1718938800000L, 3),
                line(m.projectId, m.ownerId, m.startAt, m.endAt, m.name, m.createdAt, m.updatedAt));
        assertEquals(pic() + "material-303-1.jpg," + pic() + "material-303-2.jpg," + pic() + "material-303-3.jpg",
                m.description);
        ProjectSection newest = full.sections.get(0);
        assertEquals(line(2, 3031, "物流单号 SF1234567", 1719111600000L, 303), line(full.sections.size(),
                newest.sectionId, newest.title, newest.createdAt, newest.updatedAt));
        List<String> steps = new ArrayList<>();
        for (ProjectTask task : full.tasks) {
            steps.add(line(task.title, task.priority, task.startAt, task.taskId > 0));
        }
        assertEquals(Arrays.asList("待接单 0 1718938800000 true", "已接单 0 1719025200000 true",
                "已发货 1 1719111600000 true", "已完成 2 0 false"), steps);
    }

    @Test
    public void messagesReadIntoModelsAndReadFlagCounts() {
        login(MANAGER, MANAGER_PASSWORD);
        CountApiImpl counts = new CountApiImpl();
        // the manager's six messages, newest first: 6 .. 1; 4, 5, 6 read
        ArrayList<ContentItem> messages = call((Reply<ArrayList<ContentItem>> cb) -> counts.listTasks(0, 20, cb)).result;
        ContentItem third = messages.get(3);
        assertEquals(line(6, 3, 1010, 1, "订单待签订合同", "签约提醒", 0, 1, 1719802800000L),
                line(messages.size(), third.parentId, third.itemId, third.ownerId, third.description, third.title,
                        third.status, third.priority, third.updatedAt));

        assertEquals(Integer.valueOf(3), call((Reply<Integer> cb) -> counts.fetchCount(cb)).result);
        assertEquals("", call((Reply<String> cb) -> counts.fetchLabel(3, cb)).result);
        assertEquals(Integer.valueOf(2), call((Reply<Integer> cb) -> counts.fetchCount(cb)).result);
        assertEquals(1, call((Reply<ArrayList<ContentItem>> cb) -> counts.listTasks(0, 20, cb)).result.get(3).status);
        // message 7 is a staff member's
        assertEquals(2, call((Reply<String> cb) -> counts.fetchLabel(7, cb)).code);
    }

    @Test
    public void pictureStoredAndDeletedWithIssuedCredentials() throws Exception {
        login(MANAGER, MANAGER_PASSWORD);
        ShareInfo keys = call((Reply<ShareInfo> cb) -> new ContentApiImpl().fetchShareInfo(cb)).result;
        assertTrue(keys.title.startsWith("STS."));
        assertFalse(keys.imageUrl.isEmpty() || keys.shareText.isEmpty());
        assertTrue(keys.url.matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"));
        // as the upload presenters do with the reply
        OssUploader.accessKeyId = keys.title;
        OssUploader.accessKeySecret = keys.imageUrl;
        OssUploader.expiration = keys.url;
        OssUploader.securityToken = keys.shareText;
        OssUploader.endpoint = "http://127.0.0.1:" + server.port();

        File picture = File.createTempFile("picture", ".jpg");
        picture.deleteOnExit();
        byte[] content = "a picture".getBytes(StandardCharsets.UTF_8);
        Files.write(picture.toPath(), content);
        String[] url = new String[1];
        OssUploader uploader = OssUploader.getInstance(RuntimeEnvironment.getApplication(), "sample-picture");
        uploader.asyncPutImage("ignored", picture.getPath(), new UploadListener() {
            @Override
            public void onUploadSucceeded(String uploaded, String tag, int groupId, int position) {
                url[0] = uploaded;
            }

            @Override
            public void onUploadProgress(int progress, int groupId, int position) {
            }

            @Override
            public void onUploadFailed(String tag, String desc, int groupId, int position) {
                url[0] = "failed: " + desc;
            }
        }, 0, 1);
        waitUntil(() -> url[0] != null);
        String prefix = OssUploader.endpoint + "/apptest-picture/";
        assertTrue(url[0], url[0].startsWith(prefix + "jiashangpin/"));
        String key = url[0].substring(prefix.length());
        assertArrayEquals(content, server.storedObject("apptest-picture", key));

        boolean[] deleted = {false};
        uploader.asyncDeleteFile(url[0], new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                deleted[0] = true;
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException client, ServiceException service) {
            }
        });
        waitUntil(() -> deleted[0]);
        assertTrue(uploads().isEmpty());
    }
}
