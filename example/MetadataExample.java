import dev.dalrivex.simplefreeze.database.SimpleFreezeMetadataDao;
import dev.dalrivex.simplefreeze.database.SimpleFreezeMetadataDaoImpl;
import org.seasar.doma.jdbc.SimpleConfig;

/**
 * Does the caller's part: hands Doma's Config to the DAO, creates the table, writes the versions
 * given and prints both versions read back.
 *
 * <p>Usage: {@code MetadataExample <sqlite file> [pre-freeze state version [freeze entry version]]}
 */
public class MetadataExample {
	public static void main(String[] args) {
		if (args.length < 1) {
			System.err.println("usage: MetadataExample <sqlite file> [pre-freeze state version [freeze entry version]]");
			System.exit(2);
		}
		SimpleFreezeMetadataDao dao = new SimpleFreezeMetadataDaoImpl(SimpleConfig.builder("jdbc:sqlite:" + args[0]).build());
		dao.createIfNotExists();
		if (args.length > 1) {
			dao.setPreFreezeStateSchemaVersion(args[1]);
		}
		if (args.length > 2) {
			dao.setFreezeEntrySchemaVersion(args[2]);
		}
		System.out.println("pre_freeze_state_schema_version = " + dao.getPreFreezeStateSchemaVersion());
		System.out.println("freeze_entry_schema_version = " + dao.getFreezeEntrySchemaVersion());
	}
}
