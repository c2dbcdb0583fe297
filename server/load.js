// Loads data.json into the running Parse Server with the master key: creates each class with read-only class-level
// permissions, writes its rows (a row already there, found by its first field, is updated, not added again) and sets
// the Parse Config params. Usage: node load.js
const fs = require('fs');
const path = require('path');

const config = require('./config.json');
const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const url = config.serverURL;
const headers = {
  'X-Parse-Application-Id': config.appId,
  'X-Parse-Master-Key': config.masterKey,
  'Content-Type': 'application/json',
};
const readOnly = {
  find: { '*': true }, count: { '*': true }, get: { '*': true },
  create: {}, update: {}, delete: {}, addField: {}, protectedFields: { '*': [] },
};

// The answer's JSON; a failed call throws, but for "class does not exist" (code 103) when missingOk
async function call(method, route, body, missingOk) {
  const res = await fetch(url + route, { method, headers, body: body && JSON.stringify(body) });
  const json = await res.json();
  if (!res.ok && !(missingOk && json.code === 103)) {
    throw new Error(`${method} ${route}: ${res.status} ${JSON.stringify(json)}`);
  }
  return json;
}

function fieldType(value) {
  if (Array.isArray(value)) return 'Array';
  return { string: 'String', number: 'Number', boolean: 'Boolean' }[typeof value] || 'Object';
}

async function loadClass(className, rows) {
  const schema = await call('GET', `/schemas/${className}`, undefined, true);
  if (schema.code === 103) {
    const fields = {};
    rows.forEach((row) => Object.keys(row).forEach((key) => { fields[key] = { type: fieldType(row[key]) }; }));
    await call('POST', `/schemas/${className}`, { className, fields, classLevelPermissions: readOnly });
  } else {
    await call('PUT', `/schemas/${className}`, { className, classLevelPermissions: readOnly });
  }
  const existing = (await call('GET', `/classes/${className}?limit=1000`)).results;
  const requests = rows.map((row) => {
    const key = Object.keys(row)[0];
    const found = existing.find((object) => object[key] === row[key]);
    return found
      ? { method: 'PUT', path: `${config.mountPath}/classes/${className}/${found.objectId}`, body: row }
      : { method: 'POST', path: `${config.mountPath}/classes/${className}`, body: row };
  });
  const results = await call('POST', '/batch', { requests });
  const failed = results.filter((result) => result.error);
  if (failed.length) {
    throw new Error(`${className}: ${JSON.stringify(failed[0].error)}`);
  }
  const added = requests.filter((request) => request.method === 'POST').length;
  console.log(`${className}: ${added} added, ${rows.length - added} updated`);
}

async function main() {
  for (const [className, rows] of Object.entries(data.classes)) {
    await loadClass(className, rows);
  }
  await call('PUT', '/config', { params: data.config });
  console.log(`config: ${Object.keys(data.config).join(', ')}`);
}

main().catch((error) => {
  console.error(error.message);
  process.exit(1);
});
